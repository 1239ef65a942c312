/*
 * Relays Cast session lifecycle events to a CastPlayerBase and keeps its castSession in step. On
 * start and on resume it stores the session, then calls onSessionActive and onSessionUpdated. On
 * end and on a failed resume it calls onSessionUpdated and then onSessionStopped. Every other
 * event is ignored.
 */
package unnamed

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener

class CastSessionListener(private val owner: CastPlayerBase) : SessionManagerListener<Session> {
    override fun onSessionEnding(session: Session) {
    }

    /**
     * A failed resume leaves castSession untouched, but the owner is still told that playback
     * stopped.
     */
    override fun onSessionResumeFailed(session: Session, error: Int) {
        owner.onSessionUpdated()
        owner.onSessionStopped()
    }

    override fun onSessionSuspended(session: Session, reason: Int) {
    }

    override fun onSessionResuming(session: Session, sessionId: String?) {
    }

    override fun onSessionStarting(session: Session) {
    }

    override fun onSessionStartFailed(session: Session, error: Int) {
    }

    override fun onSessionStarted(session: Session, sessionId: String?) {
        // A session that is not a CastSession leaves castSession null, yet onSessionActive still
        // runs.
        owner.castSession = session as? CastSession
        owner.onSessionActive()
        owner.onSessionUpdated()
    }

    override fun onSessionResumed(session: Session, wasSuspended: Boolean) {
        owner.castSession = session as? CastSession
        owner.onSessionActive()
        owner.onSessionUpdated()
    }

    override fun onSessionEnded(session: Session, error: Int) {
        // The stored session is cleared only if it is the one ending, so the end of an older
        // session does not drop a newer one.
        if (session == owner.castSession) {
            owner.castSession = null
        }
        owner.onSessionUpdated()
        owner.onSessionStopped()
    }
}
