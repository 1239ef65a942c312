/*
 * Shows a partnership dialog whose publisher and partner views open external web pages and whose
 * close view dismisses it. When the partner_name string is empty, the partner block and its center
 * divider are hidden and never get a click listener. Each resume reports the partnership screen to
 * analytics.
 */
package unnamed;

import elleria.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public final class PartnerDialog extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_partner, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.elleria).setOnClickListener(this);
        View partnerView = view.findViewById(R.id.partner);
        // Hides the partner view's parent rather than the view itself, so the whole partner block
        // disappears.
        if (TextUtils.isEmpty(getString(R.string.partner_name))) {
            ViewUtils.hide((View) partnerView.getParent());
            ViewUtils.hide(view.findViewById(R.id.vertical_line_center));
        } else
            partnerView.setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs after super.onStart, once the dialog exists, so taps outside it cancel the dialog.
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        final FragmentActivity activity = getActivity();
        if (activity != null)
            AnalyticsTracker.sendScreen(activity, R.string.screen_partnership);
    }

    @Override
    public final void onClick(View v) {
        final String url;
        switch (v.getId()) {
            case R.id.partner:
                url = "http://www.partner.example";
                break;
            case R.id.elleria:
                url = "http://www.publisher.example/";
                break;
            case R.id.close:
                // There is no break here: after dismissing, control falls into default, which sets
                // url to null so no page is opened.
                dismissAllowingStateLoss();
            default:
                url = null;
                break;
        }
        if (url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the viewer start as its own task; canResolve checks that some app can
            // handle the link and otherwise shows a generic error toast.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (IntentUtils.canResolve(intent, getActivity()))
                startActivity(intent);
            else
                Toast.makeText(getActivity(), R.string.error_generic, Toast.LENGTH_LONG).show();
        }
    }
}
