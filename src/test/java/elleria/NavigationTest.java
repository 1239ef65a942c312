package elleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.NavigationFragment;
import unnamed.TvGuideFragment;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private static Fragment content(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("content");
    }

    /** N1, N3: a drawer entry with children opens the bottom navigation, on its first child. */
    @Test
    public void drawerEntryOpensItsSection() throws Exception {
        Activity activity = AppDriver.start(null);
        AppDriver.openMenu(activity, "TV guide");
        Fragment section = content(activity);
        assertTrue(String.valueOf(section), section instanceof NavigationFragment);
        assertEquals("programs", ((NavigationFragment) section).getSectionId());
        assertTrue(section.getChildFragmentManager().getFragments().get(0) instanceof TvGuideFragment);
    }
}
