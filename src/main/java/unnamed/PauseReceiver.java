/*
 * Broadcast receiver that marks the owning ResumeStateTracker as not resumed on any broadcast it
 * gets, without checking the intent's action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PauseReceiver
extends BroadcastReceiver {
    final ResumeStateTracker owner;

    PauseReceiver(ResumeStateTracker tracker) {
        this.owner = tracker;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.owner.resumed = false;
    }
}
