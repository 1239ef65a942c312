package elleria;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command's run (see Launch): the app from its launcher, or from the deep link in the
 * system property "deeplink", on a phone, or a tablet with -Dtablet=true.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        String deepLink = System.getProperty("deeplink", "");
        Activity activity = AppDriver.start(deepLink.isEmpty() ? null : deepLink);
        System.out.println("resumed: " + activity.getClass().getName());
        for (String text : AppDriver.texts(activity)) {
            System.out.println("  " + text);
        }
        File shot = new File(System.getProperty("screenshot.file", "shot.png"));
        AppDriver.screenshot(activity, shot);
        System.out.println("screenshot: " + shot.getAbsolutePath());
    }

    /** The same start on a tablet, from the app's creation on (Launch runs it with -Dtablet=true). */
    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp-mdpi")
    public void startOnATablet() throws Exception {
        start();
    }
}
