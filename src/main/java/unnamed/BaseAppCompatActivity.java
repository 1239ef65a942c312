/*
 * Base activity with helpers for translucent system bars and gradient overlays, action bar titles
 * and custom views, dialog display, and notification dismissal. On creation and on each new intent
 * it cancels the notification whose id is in the "extra_notification_id" extra. addGradientViews
 * handles the status bar first and the navigation bar second. Both steps set the window's system
 * UI flags, and the second call's flags include the first's, so both layouts are kept. Every
 * dialog uses the tag "dialog", so showing one first dismisses any other.
 */
package unnamed;

import elleria.R;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

@SuppressWarnings("unused")
public class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * Device type of this activity, computed once in onCreate.
     */
    public DeviceType appComponent;
    public Toast toast;

    /**
     * Cancels any notification named in the intent before the UI shows. When the activity was
     * started for a result, it sets RESULT_CANCELED in advance, so the caller gets a cancel unless
     * a later setResult replaces it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appComponent = DeviceType.getDeviceType(this);
        cancelNotificationFromIntent(getIntent());
        if (getCallingActivity() != null) {
            setResult(RESULT_CANCELED);
        }
    }

    /**
     * Both gradient views get FrameLayout.LayoutParams, so rootView should position children by
     * FrameLayout gravity. statusBarSize is extra height added below the status bar, such as a
     * toolbar height.
     */
    protected final void addGradientViews(ViewGroup rootView, int statusBarSize) {
        addStatusGradient(rootView, statusBarSize);
        addNavigationGradient(rootView);
    }

    /**
     * Returns true only on tablets where content may draw behind the status bar. On Lollipop and
     * later the translucent flag is cleared and the answer is yes. On KitKat the answer is yes
     * only when the window still has FLAG_TRANSLUCENT_STATUS, for example from its theme. On a
     * true result the decor view lays out full screen, so content extends under the status bar.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("InlinedApi")
    private boolean applyTranslucentStatusBar() {
        final boolean isFullScreen = DeviceType.isTablet(getResources());
        final Window window = getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // && binds tighter than ||, so this reads: tablet and (Lollipop or later, or KitKat with
        // the translucent flag set).
        boolean onTabletAndKitKat = isFullScreen &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);

        if (onTabletAndKitKat) {
            // setSystemUiVisibility replaces the whole flag set, so the navigation bar step
            // overwrites this value if it runs afterwards.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            return true;
        }

        return false;
    }

    /**
     * Same test as for the status bar, applied to the navigation bar. On success it requests both
     * full-screen and hide-navigation layout, so content extends under both bars.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("InlinedApi")
    private boolean applyTranslucentNavigationBar() {
        final boolean isFullScreen = DeviceType.isTablet(getResources());
        final Window window = getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        boolean highKitKat = isFullScreen &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0);

        if (highKitKat) {
            // LAYOUT_FULLSCREEN is included so the status bar layout set earlier survives when
            // this call replaces the flags.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            return true;
        }

        return false;
    }

    /**
     * Adds a bottom gradient as tall as the navigation bar, but only when the navigation bar is
     * translucent. Otherwise nothing is added.
     */
    private void addNavigationGradient(final ViewGroup rootView) {
        if (rootView != null) {
            final Resources resources = getResources();

            FrameLayout.LayoutParams params = null;

            if (applyTranslucentNavigationBar()) {
                params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, DeviceType.getNavigationBarHeight(resources), Gravity.BOTTOM);
            }

            if (params != null) {
                rootView.addView(new NavigationBarGradientView(this), params);
            }
        }
    }

    /**
     * Sets the top gradient height. With a translucent status bar it is the status bar height plus
     * statusBarSize, e.g. 24 + 56 = 80 px. Otherwise it is statusBarSize alone, e.g. 56, and with
     * 0 no view is added. A null rootView does nothing.
     */
    public final void addStatusGradient(final ViewGroup rootView, final int statusBarSize) {
        if (rootView != null) {
            final Resources resources = getResources();

            FrameLayout.LayoutParams params = null;

            if (applyTranslucentStatusBar()) {
                params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, DeviceType.getStatusBarHeight(resources) + statusBarSize, Gravity.TOP);
            } else if (statusBarSize > 0) {
                params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, statusBarSize, Gravity.TOP);
            }

            if (params != null) {
                rootView.addView(new StatusBarGradientView(this), params);
            }
        }
    }

    /**
     * Moves the view's content down, e.g. below a translucent status bar.
     */
    public final void addTopPadding(View view, int padding) {
        // Adds to the existing top padding instead of replacing it, so calling it twice adds the
        // padding twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + padding, view.getPaddingRight(), view.getPaddingBottom());
    }

    public final void addBottomPadding(View view, int padding) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() + padding);
    }

    /**
     * No effect below Lollipop.
     */
    public final void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Marks the section shown, e.g. "news", as the selected entry of the drawer menu.
     */
    public final void setSection(String sectionId) {
        // instanceof is false for null, so nothing happens when no fragment is tagged "menu".
        Fragment menu = getSupportFragmentManager().findFragmentByTag("menu");
        if (menu instanceof BaseMenuFragment) {
            ((BaseMenuFragment) menu).selectItemById(sectionId);
        }
    }

    public final void setWindowBackgroundResource(int resourceId) {
        getWindow().setBackgroundDrawableResource(resourceId);
    }

    /**
     * Sets the recents entry's label together with the launcher icon and the primary color. Does
     * nothing below Lollipop.
     */
    public final void setTaskLabel(final String label) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            final ActivityManager.TaskDescription taskDescription =
                    new ActivityManager.TaskDescription(label, bitmap, ContextCompat.getColor(this, R.color.primary_color));
            setTaskDescription(taskDescription);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    public final FragmentManager fragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void onNewIntent(Intent intent) {
        cancelNotificationFromIntent(intent);
        super.onNewIntent(intent);
    }

    @SuppressWarnings("deprecation")
    private void cancelNotificationFromIntent(Intent intent) {
        // The id is read only when the key is present, so an intent without it never cancels
        // notification 0.
        final Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("extra_notification_id")) {
            final NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(extras.getInt("extra_notification_id"));
            }
        }
    }

    /**
     * Does nothing while the activity is finishing. The show is posted through a Handler on the
     * calling thread's looper, so the dismiss goes first and the show runs on a later loop turn.
     * DialogShowRunnable checks the activity state again at that point. The calling thread must
     * have a Looper, normally the main thread.
     */
    public final void showDialogSafely(final DialogFragment dialogFragment) {
        if (isFinishing()) {
            return;
        }
        final DialogFragment fragment = findDialog();
        if (fragment != null) {
            fragment.dismiss();
        }
        new Handler().post(new DialogShowRunnable(this, dialogFragment));
    }

    private DialogFragment findDialog() {
        return (DialogFragment) getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /**
     * The home/up item hides the soft keyboard of the focused view, then finishes through
     * finishAfterTransition so an exit transition can run. Other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            if (getCurrentFocus() != null) {
                final InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
            ActivityCompat.finishAfterTransition(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void setActionBarTitleRes(int resId) {
        setActionBarTitle(getString(resId));
    }

    /**
     * setDisplayOptions(int) replaces every display option, so options outside the mask, such as a
     * custom view, are turned off.
     */
    public final void setActionBarTitle(CharSequence title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // display options: title and home-as-up
            actionBar.setDisplayOptions(12);
            actionBar.setTitle(title);
        }
    }

    /**
     * Leaves home-as-up as the only display option, which also hides the title.
     */
    public final void enableHomeAsUp() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // display options: home-as-up
            actionBar.setDisplayOptions(4);
        }
    }

    /**
     * Sets the display options before the view, and the view fills the action bar through
     * MATCH_PARENT params. Without an action bar nothing happens.
     */
    public final void setActionBarCustomView(final View titleView, boolean setAsUp) {
        final ActionBar.LayoutParams layoutParams =
                new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            setActionBarCustomEnabled(setAsUp);
            actionBar.setCustomView(titleView, layoutParams);
        }
    }

    /**
     * No effect below Lollipop.
     */
    public final void setNavigationBarColor2(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(color);
        }
    }

    /**
     * Called by setActionBarCustomView. It can also be called alone to switch back to a custom
     * view that is already set.
     */
    public final void setActionBarCustomEnabled(boolean setAsUp) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // display options: custom view, optionally with home-as-up
            actionBar.setDisplayOptions(setAsUp ? 20 : 16);
        }
    }
}
