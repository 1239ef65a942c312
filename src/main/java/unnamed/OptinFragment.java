/*
 * Opt-in screen with two checkboxes and a continue button. The fields are package-private because
 * ContinueClickListener reads the boxes and starts the loader with optinCallback.
 * OptinLoaderCallback drives progressView and reads the same boxes to build its request.
 */
package unnamed;

import android.support.v4.app.LoaderManager.LoaderCallbacks;
import elleria.R;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.gson.JsonElement;

import tv.zenbetix.library.customview.Progress;

public final class OptinFragment extends VisibilityAwareFragment {
    Progress progressView;
    CheckBox optinMainCheck;
    CheckBox optinPartnerCheck;
    private View continueButton;
    /**
     * Created once with the fragment, so every loader start reuses the same callback.
     */
    final LoaderCallbacks<TaskResult<ArrayMap<String, JsonElement>>> optinCallback = new OptinLoaderCallback(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen view is reported on creation rather than when the fragment becomes visible.
        AnalyticsTracker.sendScreen(this.getActivity(), 2131886537);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558493, container, false);
        this.progressView = (Progress) view.findViewById(R.id.progress);
        this.optinMainCheck = (CheckBox) view.findViewById(R.id.optin_main);
        this.optinPartnerCheck = (CheckBox) view.findViewById(R.id.optin_partner);
        this.continueButton = view.findViewById(R.id.main_button_validate);
        this.setActivityTitle(2131886123);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // OptinLoaderCallback replaces this progress text once saving starts.
        this.progressView.setText(2131886115);
        this.continueButton.setOnClickListener(new ContinueClickListener(this));
    }
}
