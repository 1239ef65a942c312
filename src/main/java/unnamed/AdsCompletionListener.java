package unnamed;

import android.media.MediaPlayer;

/**
 * Completion of the content while ads were requested: the IMA loader is told, so that post-rolls
 * can play.
 */
final class AdsCompletionListener implements MediaPlayer.OnCompletionListener {
    final BrightcovePlayerActivity activity;

    AdsCompletionListener(BrightcovePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (activity.adsLoader != null) {
            activity.adsLoader.contentComplete();
        }
    }
}
