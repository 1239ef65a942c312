/*
 * Starts content as soon as the media player is prepared, first hiding the spinner when it is
 * visible; a null player is ignored.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Listen to video being prepared. Start playback immediately.
 */
final class PreparedListener implements MediaPlayer.OnPreparedListener {

    final BrightcovePlayerActivity activity;

    PreparedListener(BrightcovePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (mp != null) {
            if (activity.progressBar.getVisibility() == View.VISIBLE) {
                activity.progressBar.hide(false);
            }

            // The check avoids calling start again on a player that is already running.
            if (!mp.isPlaying()) {
                mp.start();
            }
        }
    }
}
