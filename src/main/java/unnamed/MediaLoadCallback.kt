/*
 * Handles the result of a media load. Only on success does it tell the owner that the remote
 * client is ready and register a ProgressListener with a 1000 ms interval.
 */
package unnamed

import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status

class MediaLoadCallback(val owner: CastPlayerBase) : ResultCallback<RemoteMediaClient.MediaChannelResult> {
    override fun onResult(result: RemoteMediaClient.MediaChannelResult) {
        // The session is read again here. If it ended in the meantime, null is passed and no
        // progress listener is added.
        if (result.status == Status.RESULT_SUCCESS) {
            owner.onRemoteMediaReady(owner.castSession?.remoteMediaClient)
            owner.castSession?.remoteMediaClient
                    ?.addProgressListener(ProgressListener(this), 1000)
        }
    }
}
