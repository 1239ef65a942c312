/*
 * Completion listener for a remote config fetch: on success it activates the fetched values on
 * RemoteConfigHelper's shared instance, and on failure it does nothing.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class FetchCompleteListener implements OnCompleteListener<Void> {
    final RemoteConfigCallback callback;

    FetchCompleteListener(RemoteConfigCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task<Void> taskResult) {
        if (taskResult.isSuccessful()) {
            RemoteConfigHelper.remoteConfig.activateFetched();
        }
    }

}
