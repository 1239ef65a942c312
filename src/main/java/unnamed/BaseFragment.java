/*
 * Fragment base that keeps the application context and a device type, and forwards title, action
 * bar and resource lookups to a BaseAppCompatActivity host. The device type is computed on attach,
 * recomputed on every configuration change, and both fields are cleared in onDestroy.
 */
package unnamed;

import android.support.v7.content.res.AppCompatResources;
import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment {
    public Context appContext;
    public DeviceType appComponent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context.getApplicationContext();
        appComponent = DeviceType.getDeviceType(appContext);
    }

    /**
     * The cast throws ClassCastException if the host is not a BaseAppCompatActivity, and it
     * returns null while the fragment is detached.
     */
    public final BaseAppCompatActivity getHostActivity() {
        return (BaseAppCompatActivity) getActivity();
    }

    public final void setActivityTitle(int resId) {
        BaseAppCompatActivity activity = (BaseAppCompatActivity) getActivity();
        if (activity != null) {
            activity.setActionBarTitleRes(resId);
        }
    }

    public final void setActivityActionBarView(View view, boolean setDrawerToggle) {
        BaseAppCompatActivity activity = (BaseAppCompatActivity) getActivity();
        if (activity != null) {
            activity.setActionBarCustomView(view, setDrawerToggle);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputed from the stored application context so it matches the new configuration.
        appComponent = DeviceType.getDeviceType(appContext);
    }

    @Override
    public void onDestroy() {
        appContext = null;
        appComponent = null;
        super.onDestroy();
    }

    /**
     * Resolves through the activity so its theme applies. Returns null when the fragment is
     * detached.
     */
    public final Drawable getActivityDrawable(final int resId) {
        BaseAppCompatActivity activity = (BaseAppCompatActivity) getActivity();
        if (activity != null) {
            return AppCompatResources.getDrawable(activity, resId);
        }
        return null;
    }

    /**
     * Returns 0 when the fragment is detached, so callers cannot tell that case from a real color
     * of 0.
     */
    public final int getActivityColor(final int resId) {
        BaseAppCompatActivity activity = (BaseAppCompatActivity) getActivity();
        if (activity != null) {
            return ContextCompat.getColor(activity, resId);
        }
        return 0;
    }
}
