// Stands in for the crash-reporting SDK's reference to the activity in front (no registry serves that SDK).
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

final class ActivityState {
    volatile WeakReference<Activity> activityRef;
}
