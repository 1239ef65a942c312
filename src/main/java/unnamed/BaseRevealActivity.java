/*
 * Base activity for screens whose content view opens and closes with a circular animation. A
 * subclass sets contentViewId before calling setContentView. RevealLayoutListener then reads
 * contentView, stores revealRadius and the center, and plays the opening reveal, while finish
 * shrinks the same circle to zero before really finishing. The class also swaps fragments into the
 * coordinator layout, shows success and error snackbars, owns at most one auto-managed
 * GoogleApiClient that onStop tears down, reports launcher shortcut use, and records whether a
 * configuration change altered the orientation.
 */
package unnamed;

import elleria.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.android.gms.common.api.GoogleApiClient;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;

public class BaseRevealActivity extends BaseAppCompatActivity {

    protected View contentView;

    /**
     * Null means there is no reveal view. When it is set, setContentView looks the view up by this
     * id.
     */
    protected Integer contentViewId = null;

    protected int revealCenterX, revealCenterY;

    /**
     * Package-private so that RevealLayoutListener can store the radius that finish later shrinks
     * from.
     */
    int revealRadius;

    private GoogleApiClient client;

    /**
     * True only after a restore whose saved orientation differs from the current one.
     */
    private boolean orientationChanged = false;

    public final void reportShortcut(String shortcutId) {
        // ShortcutManager exists only from API 25, so older devices skip the report.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            final ShortcutManager shortcutManager = (ShortcutManager) getSystemService(Context.SHORTCUT_SERVICE);
            if (shortcutManager != null) {
                shortcutManager.reportShortcutUsed(shortcutId);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // compare with the orientation stored before the configuration change
        if (savedInstanceState != null && savedInstanceState.containsKey("lastOrientation")) {
            // onSaveInstanceState writes the key only during a configuration change, so a restore
            // after the process was killed leaves the flag false.
            int orientation = getResources().getConfiguration().orientation;
            orientationChanged = savedInstanceState.getInt("lastOrientation") != orientation;
        }
        String.valueOf(orientationChanged);
        setTaskLabel(getString(R.string.title_home));

        // A launch from a shortcut is logged to analytics and reported to the system, with the
        // extra used as the shortcut id.
        if (getIntent().hasExtra("extra_shortcut_id")) {
            String shortcutId = getIntent().getStringExtra("extra_shortcut_id");
            AnalyticsTracker.sendEvent(this, R.string.analytics_category_shortcut, shortcutId);
            reportShortcut(shortcutId);
        }

    }

    public final void showFragment(Fragment fragment, boolean animate, boolean clear) {
        FragmentManager fm = getSupportFragmentManager();
        // Committing after the state is saved would throw IllegalStateException, so the request is
        // dropped rather than deferred.
        if (isFinishing() || fm.isStateSaved()) {
            return;
        }
        try {
            FragmentTransaction ft = fm.beginTransaction();
            if (animate) {
                ft.setCustomAnimations(R.anim.translate_in_from_right, R.anim.translate_out_to_left);
            }
            if (clear) {
                // With clear, the whole back stack is popped and the new fragment is not added to
                // it.
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                // Popping inclusively by class name first keeps at most one entry per fragment
                // class. With a stack of A, B, C, showing another B pops B and C and then adds B,
                // which leaves A, B.
                fm.popBackStack(fragment.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                ft.addToBackStack(fragment.getClass().getName());
            }
            // Whatever fragment currently fills the coordinator layout carries the tag "content".
            ft.replace(R.id.coordinator_layout, fragment, "content");
            ft.commit();
        } catch (Exception e) {
            // Any failure in the transaction is printed and swallowed.
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // store last orientation
        if (isChangingConfigurations()) {
            outState.putInt("lastOrientation", getResources().getConfiguration().orientation);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void finish() {
        // Below API 21, or without an attached content view, the activity finishes at once with
        // the default transition. If RevealLayoutListener never ran, the radius is 0 and the
        // animation still takes its 300 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && contentView != null && contentView.isAttachedToWindow()) {
            Animator circularRevealAnimator = ViewAnimationUtils.createCircularReveal(
                    contentView,
                    revealCenterX,
                    revealCenterY,
                    revealRadius,
                    0.0f);
            circularRevealAnimator.setInterpolator(new AccelerateInterpolator());
            circularRevealAnimator.setDuration(300L);
            // Both end and cancel finish the activity, so a cancelled animation cannot leave it
            // open. overridePendingTransition(0, 0) keeps a window animation from playing after
            // the reveal.
            circularRevealAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    contentView.setVisibility(View.GONE); // hide view
                    BaseRevealActivity.super.finish();
                    BaseRevealActivity.this.overridePendingTransition(0, 0); // custom animation
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    contentView.setVisibility(View.GONE); // hide view
                    BaseRevealActivity.super.finish();
                    BaseRevealActivity.this.overridePendingTransition(0, 0); // custom animation
                }
            });
            circularRevealAnimator.start();
        } else {
            super.finish();
        }
    }

    public final void showSnackbar(View view, String message, int duration) {
        SnackbarHelper.showSnackbar(this, R.color.label_success, view, message, duration);
    }

    public final void showErrorSnackbar(View view, String message, int duration) {
        SnackbarHelper.showSnackbar(this, R.color.label_error, view, message, duration);
    }

    public final GoogleApiClient buildClient(GoogleApiClient.Builder builder, GoogleApiClient.OnConnectionFailedListener onConnectionFinished, GoogleApiClient.ConnectionCallbacks callbacks) {
        // Stopping auto-management of the previous client first frees the activity for the new
        // client, which uses the same id 321.
        if (client != null) {
            client.stopAutoManage(this);
        }

        if (callbacks != null) {
            builder.addConnectionCallbacks(callbacks);
        }

        builder.enableAutoManage(this, 321, onConnectionFinished); // auto-manage client ID
        client = builder.build();
        return client;
    }

    @Override
    public void onStop() {
        // The client is disconnected and dropped here, so after a restart a new one must come from
        // buildClient.
        if (client != null) {
            client.stopAutoManage(this);
            client.disconnect();
        }
        client = null;
        super.onStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        // reset reveal view if any
        contentView = null;
        super.setContentView(layoutResID);
        // The view is looked up only when contentViewId is set. Otherwise the field cleared above
        // keeps a view from the previous layout from staying the reveal target.
        if (contentViewId != null) {
            contentView = findViewById(contentViewId);
        }
    }

}
