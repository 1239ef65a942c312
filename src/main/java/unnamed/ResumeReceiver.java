/*
 * Broadcast receiver that marks the owning ResumeStateTracker as resumed on any broadcast it gets,
 * regardless of the intent's action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ResumeReceiver
extends BroadcastReceiver {
    final ResumeStateTracker owner;

    ResumeReceiver(ResumeStateTracker tracker) {
        this.owner = tracker;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.owner.resumed = true;
    }
}
