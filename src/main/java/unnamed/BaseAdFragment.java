/*
 * Binds an AdInterleavedAdapter's ads to the fragment lifecycle. Ads pause and resume with the
 * fragment, follow its user-visible hint and are released with its view. A receiver registered
 * while the view exists turns ads off when the premium level changes.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.View;

public abstract class BaseAdFragment<T> extends VisibilityAwareFragment {
    private BroadcastReceiver premiumReceiver = new PremiumChangeReceiver(this);
    protected AdInterleavedAdapter<T> adapter;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Registered here and unregistered in onDestroyView, so the registration matches the
        // view's lifetime.
        BroadcastRegistrar.registerAction(this.appContext, this.premiumReceiver, "action_premium_level_change");
    }

    @Override
    public void onPause() {
        if (this.adapter != null) {
            this.adapter.pauseAds();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adapter != null) {
            this.adapter.resumeAds();
        }
    }

    @Override
    public void onDestroyView() {
        if (this.adapter != null) {
            this.adapter.release();
        }
        BroadcastRegistrar.unregister(this.appContext, this.premiumReceiver);
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.adapter != null) {
            // The hint can arrive before the adapter is set, which is why adapter is checked for
            // null.
            this.adapter.setVisible(isVisibleToUser);
        }
    }

    @Override
    public void onDestroy() {
        this.adapter = null;
        super.onDestroy();
    }
}
