/*
 * Feeds the IMA SDK the content position and duration read from the activity's video view. While
 * an ad plays, before the view exists, or while the duration is unknown, it reports not ready.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

/**
 * Reports the content playback progress to the IMA SDK.
 */
final class AdProgressProvider implements ContentProgressProvider {

    final BrightcovePlayerActivity activity;

    AdProgressProvider(BrightcovePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final VideoProgressUpdate getContentProgress() {
        // A duration of zero or less means the content is not prepared yet, so no timing is given
        // to the ad scheduler.
        if (activity.adPlaying || activity.videoView == null || activity.videoView.getDuration() <= 0) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
        return new VideoProgressUpdate(activity.videoView.getCurrentPosition(), activity.videoView.getDuration());
    }
}
