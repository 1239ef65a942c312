/*
 * Forwards Cast progress updates, in milliseconds, to the owning player's onPlaybackProgress. It
 * reads the remote client from the current session on each update, so the client passed on may be
 * null.
 */
package unnamed

import com.google.android.gms.cast.framework.media.RemoteMediaClient

class ProgressListener(private val owner: MediaLoadCallback) : RemoteMediaClient.ProgressListener {
    override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
        owner.owner.onPlaybackProgress(owner.owner.castSession?.remoteMediaClient,
                progressMs, durationMs)
    }
}
