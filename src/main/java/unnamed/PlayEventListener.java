package unnamed;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

/**
 * "didPlay" after a content pause (the controls are showing): the bars are hidden again after a
 * while.
 */
final class PlayEventListener implements EventListener {
    final BrightcovePlayerActivity activity;

    PlayEventListener(BrightcovePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void processEvent(Event event) {
        if (activity.contentAfterAds) {
            activity.contentAfterAds = false;
            activity.scheduleUiHide(3000);
        }
    }
}
