/*
 * Checks that a start with no deep link lands on MainActivity with a DrawerLayout, the menu
 * fragment under the tag "menu" and the content fragment under the tag "content".
 */
package elleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import elleria.ui.main.MainActivity;
import unnamed.CampaignReceiver;
import unnamed.MainMenuFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsToTheMainScreenWithDrawerMenuAndHome() throws Exception {
        Activity activity = AppDriver.start(null);

        assertEquals(MainActivity.class, activity.getClass());
        assertTrue(activity.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        FragmentActivity main = (FragmentActivity) activity;
        // Fragments are found by tag in the support fragment manager, so these tags must match the
        // ones the main screen uses when it adds them.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("menu") instanceof MainMenuFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("content") instanceof CampaignReceiver);
    }
}
