/*
 * Listens for pause events on the main player and, once ads are done, records that content was
 * paused after them.
 */
package unnamed;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

final class AfterAdsEventListener implements EventListener {
    final BrightcovePlayerActivity activity;

    AfterAdsEventListener(BrightcovePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void processEvent(Event event) {
        if (activity.adsCompleted) {
            activity.contentAfterAds = true;
        }
    }
}
