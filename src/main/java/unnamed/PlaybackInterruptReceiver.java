package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen off or headphones unplugged (the only actions it is registered for): the video and any
 * pre-roll pause.
 */
final class PlaybackInterruptReceiver extends BroadcastReceiver {
    final BrightcovePlayerActivity activity;

    PlaybackInterruptReceiver(BrightcovePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.pausePlayback();
        activity.pauseAds();
    }
}
