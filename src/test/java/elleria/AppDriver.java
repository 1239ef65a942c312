package elleria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import elleria.library.model.init.NavigationCommon;


/**
 * Does the host's part of a start under Robolectric: starts the launcher activity from the
 * manifest (or a deep link), runs the services and follows the activities it starts, as a phone
 * would. The stub server is started before (StubServerListener).
 */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * Starts the app from its launcher, or through the deep link when one is given, and returns
     * the activity in front once nothing else is started.
     */
    public static Activity start(String deepLink) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = deepLink == null
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(deepLink)).setPackage(app.getPackageName());
        if (deepLink != null) {
            intent.setComponent(app.getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName());
        }
        Activity front = null;
        while (intent != null) {
            runStartedServices();
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            if (!controller.get().isFinishing()) {
                front = controller.get();
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
        runStartedServices();
        idle();
        return front;
    }

    /**
     * Runs each service the app started, the way the system hands it its intent.
     */
    public static void runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(type)) {
                IntentService service = (IntentService) Robolectric.buildService(type.asSubclass(IntentService.class), intent).create().get();
                Method handler = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                handler.setAccessible(true);
                handler.invoke(service, intent);
            }
        }
        idle();
    }

    /**
     * As the user: opens the drawer, taps the menu entry with the label, lets the drawer close and
     * the chosen section open. A screen whose menu stands beside the content (the tablet account
     * screen) has no drawer to open.
     */
    public static void openMenu(Activity activity, String label) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        if (drawer != null) {
            drawer.openDrawer(Gravity.START, false);
        }
        idle();
        ListView list = ((ListFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("menu")).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof NavigationCommon.MenuItem && label.equals(((NavigationCommon.MenuItem) item).Label)) {
                list.performItemClick(null, i + list.getHeaderViewsCount(), 0);
                // the drawer's closing slide draws no frames here: it ends at once
                if (drawer != null) {
                    drawer.closeDrawer(Gravity.START, false);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The texts the activity shows, in view order.
     */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
