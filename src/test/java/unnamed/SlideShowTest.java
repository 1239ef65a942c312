/*
 * Tests the slideshow list and viewer on the stub server, using NewsTest's openMenu and waitFor.
 * The list opened from the drawer has five items, and the first opens the viewer, whose title
 * follows the page as "Image n/3". Other tests cover a refresh that replaces the list, a server
 * error shown as the empty state, a failed picture on the page beside the shown one, and a viewer
 * started without a URL. After each test the app's started services run, so its start finishes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import elleria.AppDriver;
import elleria.R;
import elleria.section.slideshow.ui.detail.SlideShowActivity;
import elleria.stubs.StubServer;

/**
 * L1 and L2: the slideshow list of the "slideshow" route and the slideshow viewer, on the stub
 * server's slideshows.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideShowTest {

    /**
     * Lets the app's start finish as on a phone (its init load runs): a load left pending would
     * keep the next test's drawer empty.
     */
    @After
    public void finishTheAppsStart() throws Exception {
        AppDriver.runStartedServices();
    }

    @Test
    public void aSlideshowFromTheListOpensInTheViewerAndSwipesToItsSecondPicture() throws Exception {
        Activity main = AppDriver.start(null);
        NewsTest.openMenu(main, "Slideshows");
        RecyclerView list = main.findViewById(R.id.recycler);
        NewsTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        // A RecyclerView makes no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SlideShowActivity.class.getName(), open.getComponent().getClassName());
        // The first item's URL points at slideshow 4001's JSON.
        assertTrue(open.getStringExtra("extra_slideshow_url").endsWith("/slideshows/4001.json"));
        SlideShowActivity viewer = Robolectric.buildActivity(SlideShowActivity.class, open).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        NewsTest.waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // Titles count from 1: page 0 of 3 shows "Image 1/3".
        assertEquals("Image 1/3", viewer.getSupportActionBar().getTitle());

        pager.setCurrentItem(1);
        AppDriver.idle();
        // Page 1 shows "Image 2/3".
        assertEquals("Image 2/3", viewer.getSupportActionBar().getTitle());
    }

    /** A pull-to-refresh loads the first page again in place of the list, not after it. */
    @Test
    public void pullToRefreshReplacesTheListWithItsFirstPage() throws Exception {
        FragmentActivity main = (FragmentActivity) AppDriver.start(null);
        NewsTest.openMenu(main, "Slideshows");
        RecyclerView list = main.findViewById(R.id.recycler);
        NewsTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipe_refresh);

        // Calls the refresh listener directly instead of swiping; the "content" fragment is the
        // slideshow list.
        new SlideShowRefreshListener((SlideShowListFragment) main.getSupportFragmentManager().findFragmentByTag("content")).onRefresh();
        // Refreshing is already true right after onRefresh, before the load finishes.
        assertTrue(refresh.isRefreshing());
        NewsTest.waitFor(() -> !refresh.isRefreshing());
        // Still 5 and not 10: the first page replaced the list instead of being appended to it.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    /** A list whose server answers an error shows its empty state, and the spinner stops. */
    @Test
    public void aListThatCannotLoadShowsItsEmptyStateAndStopsTheSpinner() throws Exception {
        FragmentActivity main = (FragmentActivity) AppDriver.start(null);
        // Set after the app start, so the start itself loads normally; the finally block clears it
        // so later tests reach a working server.
        System.setProperty(StubServer.DOWN, "true");
        try {
            NewsTest.openMenu(main, "Slideshows");
            SwipeRefreshLayout refresh = main.findViewById(R.id.swipe_refresh);
            NewsTest.waitFor(() -> !refresh.isRefreshing());
            assertEquals(View.VISIBLE, main.findViewById(R.id.empty).getVisibility());
        } finally {
            System.clearProperty(StubServer.DOWN);
        }
    }

    /** A picture that cannot load on the page beside the one shown stops its spinner there too. */
    @Test
    public void aPictureThatFailsBesideTheShownPageStopsItsSpinner() throws Exception {
        AppDriver.start(null);
        // Returns the running stub server's base URL, which the route and the image URLs below are
        // built on.
        String base = StubServer.start();
        // Single quotes keep the string readable; the reply swaps them for double quotes to form
        // JSON. Both items point to an image the server does not have.
        String broken = "{'title':'Broken','description_text':'','image_url':'" + base + "/images/none.jpg'}";
        StubServer.get().route("GET", "/slides.test/broken.json", call -> StubServer.Reply.text(200, "application/json",
                ("{'id':'9','title':'Broken','url':'" + base + "/slides.test/9','items':[" + broken + "," + broken + "]}").replace('\'', '"')));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SlideShowActivity.class)
                .putExtra("extra_slideshow_url", base + "/slides.test/broken.json");
        SlideShowActivity viewer = Robolectric.buildActivity(SlideShowActivity.class, open).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        // Two fragments means both the shown page and the one beside it exist.
        NewsTest.waitFor(() -> pager.getAdapter() != null && viewer.getSupportFragmentManager().getFragments().size() == 2);

        Fragment beside = viewer.getSupportFragmentManager().getFragments().get(1);
        // A false hint confirms this page is the one beside the shown page, not the shown one.
        assertFalse(beside.getUserVisibleHint());
        View progress = beside.getView().findViewById(R.id.progress);
        NewsTest.waitFor(() -> {
            // the clock moves on, so that the spinner's fade-out can end
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return progress.getVisibility() == View.GONE;
        });
    }

    @Test
    public void theViewerClosesWithoutASlideshowUrl() {
        // With no "extra_slideshow_url" extra, setup leaves the viewer finishing.
        Activity viewer = Robolectric.buildActivity(SlideShowActivity.class).setup().get();
        assertTrue(viewer.isFinishing());
    }

}
