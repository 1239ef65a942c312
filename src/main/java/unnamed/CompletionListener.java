package unnamed;

import android.media.MediaPlayer;

/**
 * Completion listener of the main content; nothing is done on completion.
 */
final class CompletionListener implements MediaPlayer.OnCompletionListener {
    final BrightcovePlayerActivity activity;

    CompletionListener(BrightcovePlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Intentionally empty: finishing content triggers no next video and no exit.
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {

    }
}
