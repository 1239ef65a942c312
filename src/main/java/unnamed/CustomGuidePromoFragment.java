/*
 * Promotes the custom guide: the inflated view has a button that opens the custom guide and one
 * that finishes the activity, and an analytics screen is sent each time the fragment becomes
 * visible.
 */
package unnamed;

import elleria.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class CustomGuidePromoFragment extends VisibilityAwareFragment {
    private View customGuideButton;
    private View closeButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558494, container, false);
        this.customGuideButton = view.findViewById(R.id.custom_guide);
        this.closeButton = view.findViewById(R.id.close_account_creation);

        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are set here, after onCreateView has stored both buttons; when appComponent is
        // Tab_9 or Tab_10 the activity title is left unchanged.
        this.customGuideButton.setOnClickListener(new OpenCustomGuideClickListener(this));
        this.closeButton.setOnClickListener(new FinishActivityClickListener(this));
        if (this.appComponent != DeviceType.Tab_10 && this.appComponent != DeviceType.Tab_9) {
            this.setActivityTitle(2131886123);
        }

    }

    @Override
    public final void onBecomeVisible() {
        AnalyticsTracker.sendScreen(this.getActivity(), 2131886538);
    }
}
