/*
 * List fragment base that keeps the application context and device type from onAttach until
 * onDestroy and looks up the accent color through its host activity.
 */
package unnamed;

import android.support.v4.app.ListFragment;
import android.support.v4.content.ContextCompat;
import elleria.R;

import android.content.Context;

public class BaseSupportFragment extends ListFragment {
    protected Context appContext;
    protected DeviceType appComponent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context.getApplicationContext();
        appComponent = DeviceType.getDeviceType(appContext);
    }

    @Override
    public void onDestroy() {
        appContext = null;
        appComponent = null;
        super.onDestroy();
    }

    /**
     * Returns 0 while no activity is attached. Any host that is not a BaseAppCompatActivity makes
     * the cast throw.
     */
    public final int getAccentColor() {
        BaseAppCompatActivity activity = (BaseAppCompatActivity) getActivity();
        if (activity != null) {
            return ContextCompat.getColor(activity, R.color.accent_color);
        }
        return 0;
    }

}
