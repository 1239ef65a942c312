/*
 * Base class for a Cast player. Subclasses implement the session and playback hooks.
 * CastSessionListener and MediaLoadCallback write castSession and call those hooks. Media can be
 * loaded only after castSession is set, which the listener does when a session starts or resumes.
 * A successful load then leads to onRemoteMediaReady and to repeated onPlaybackProgress calls.
 */
package unnamed

import android.content.Context
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.RemoteMediaClient

abstract class CastPlayerBase {
    var context: Context? = null
    var remoteController: SessionManager? = null

    var castSession: CastSession? = null
    val sessionListener = CastSessionListener(this)

    abstract fun onSessionUpdated()

    abstract fun onSessionActive()

    abstract fun onSessionStopped()

    abstract fun onRemoteMediaReady(mediaClient: RemoteMediaClient?)

    abstract fun onPlaybackProgress(mediaClient: RemoteMediaClient?,
                                    progressMs: Long,
                                    durationMs: Long)

    /**
     * Ends the whole current session, passing true for stopCasting. The listener's onSessionEnded
     * then clears castSession and calls onSessionStopped.
     */
    fun pausePlayback() {
        remoteController?.endCurrentSession(true)
    }

    fun loadMedia(mediaInfo: MediaInfo,
                  mediaLoadOptions: MediaLoadOptions) {
        // Without a session or a remote client, the load is dropped with no callback.
        val remoteMediaClient = castSession?.remoteMediaClient ?: return
        val request = remoteMediaClient.load(mediaInfo, mediaLoadOptions)
        // The callback reports only a successful load and then starts progress updates.
        request?.setResultCallback(MediaLoadCallback(this))
    }

    companion object
}
