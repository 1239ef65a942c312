// Stands in for the Cast framework's RemoteMediaClient (see cast.framework.OptionsProvider): the
// stand-in receiver plays what it is given from the requested position and tells its progress.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

public class RemoteMediaClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Session session;
    private MediaInfo media;
    private long position;
    private long since;

    public RemoteMediaClient(Session session) {
        this.session = session;
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    public interface MediaChannelResult extends com.google.android.gms.common.api.Result {
    }

    /**
     * Only the play position is read from options: autoplay is ignored, so the position starts
     * advancing at this call even where the Cast framework would load paused.
     */
    public PendingResult<MediaChannelResult> load(MediaInfo mediaInfo, MediaLoadOptions options) {
        media = mediaInfo;
        position = options.getPlayPosition();
        since = SystemClock.uptimeMillis();
        final MediaChannelResult result = () -> session.isConnected() ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED;
        return new PendingResult<MediaChannelResult>() {
            @Override
            public MediaChannelResult await() {
                return result;
            }

            @Override
            public MediaChannelResult await(long time, TimeUnit unit) {
                return result;
            }

            @Override
            public void cancel() {
            }

            @Override
            public boolean isCanceled() {
                return false;
            }

            @Override
            public void setResultCallback(ResultCallback<? super MediaChannelResult> callback) {
                handler.post(() -> callback.onResult(result));
            }

            @Override
            public void setResultCallback(ResultCallback<? super MediaChannelResult> callback, long time, TimeUnit unit) {
                setResultCallback(callback);
            }
        };
    }

    public MediaInfo getMediaInfo() {
        return media;
    }

    public void seek(long positionMs) {
        position = positionMs;
        since = SystemClock.uptimeMillis();
    }

    /**
     * The estimate grows with uptime whether the media plays, is paused or has ended, where a real
     * receiver reports a paused stream as standing still.
     */
    public long getApproximateStreamPosition() {
        return media == null ? 0 : position + SystemClock.uptimeMillis() - since;
    }

    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (session.isConnected()) {
                    listener.onProgressUpdated(getApproximateStreamPosition(), Math.max(0, media.getStreamDuration()));
                    handler.postDelayed(this, periodMs);
                }
            }
        }, periodMs);
        return true;
    }
}
