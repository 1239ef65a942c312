package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import elleria.App;
import elleria.AppDriver;
import elleria.R;
import elleria.library.model.init.NavigationCommon;
import elleria.section.news.ui.activity.ActivityNewsDetail;

/**
 * E1: the news section on the stub server's articles, reached from the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Lets the app's start finish as on a phone (its init load runs): a load left pending would
     * keep the next test's drawer empty.
     */
    @After
    public void finishTheAppsStart() throws Exception {
        AppDriver.runStartedServices();
    }

    @Test
    public void aCategoryTabListsItsArticlesAndATapOpensTheArticle() throws Exception {
        Activity main = AppDriver.start(null);
        RecyclerView cinema = newsTab(main, 2);
        // the four cinema articles, newest first, the newest as the big header
        assertEquals(4, cinema.getAdapter().getItemCount());
        cinema.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityNewsDetail.class.getName(), article.getComponent().getClassName());
        assertEquals(8003, article.getIntExtra("extra_news_id", -1));
    }

    /** The stub's 16 articles: a full first page of 15 on "All news", the 16th once scrolled down. */
    @Test
    public void allNewsLoadsTheNextPageOnScroll() throws Exception {
        RecyclerView all = newsTab(AppDriver.start(null), 0);
        int firstPage = all.getAdapter().getItemCount();
        all.scrollBy(0, 100000);
        waitFor(() -> all.getAdapter().getItemCount() == firstPage + 1);
    }

    /** Past the temporary premium, an ad sits among the 15 articles of a landscape list: the 16th still comes. */
    @Test
    @Config(qualifiers = "land")
    public void withAnAdInTheListTheNextPageStillLoadsOnScroll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.putInt(app, "pref_nb_launch", 10);
        ((App) app).launchCount = 10;
        RecyclerView all = newsTab(AppDriver.start(null), 0);
        int firstPage = all.getAdapter().getItemCount();
        all.scrollBy(0, 100000);
        waitFor(() -> all.getAdapter().getItemCount() == firstPage + 1);
    }

    /** Large tablets: a category spinner in the toolbar, and the article opens beside the list. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onALargeTabletTheSpinnerPicksACategoryAndTheArticleOpensBesideIt() throws Exception {
        Activity main = AppDriver.start(null);
        openMenu(main, "News");
        Spinner spinner = main.findViewById(R.id.toolbar_spinner);
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 4);
        // the user's pick in the drop-down
        spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getAdapter().getView(2, null, spinner), 2, 2);
        AppDriver.idle();

        Fragment news = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("content")
                .getChildFragmentManager().getFragments().get(0);
        Fragment cinema = news.getChildFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = cinema.getView().findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        list.measure(0, 0);
        list.layout(0, 0, 500, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppDriver.idle();

        assertNull(shadowOf(main).getNextStartedActivity());
        View detail = cinema.getChildFragmentManager().findFragmentByTag("frag_newsdetail").getView();
        TextView title = detail.findViewById(R.id.header_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("The Last Lighthouse tonight", title.getText().toString());
    }

    /** Opens News from the drawer and the category tab at this position, loaded and laid out as on a phone. */
    private static RecyclerView newsTab(Activity main, int position) {
        openMenu(main, "News");
        Fragment navigation = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("content");
        View news = navigation.getChildFragmentManager().getFragments().get(0).getView();
        TabLayout tabs = news.findViewById(R.id.tabs);
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("All news", tabs.getTabAt(0).getText().toString());
        assertEquals("Cinema", tabs.getTabAt(2).getText().toString());

        ViewPager pager = news.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        AppDriver.idle();
        RecyclerView list = ((FragmentRegistryPagerAdapter) pager.getAdapter()).getFragmentAt(position)
                .getView().findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        // shorter than a phone's screen: rows measure small here, and a list that fits does not scroll
        list.layout(0, 0, 1080, 800);
        return list;
    }

    /**
     * Paging and pinned categories as the list asks them: 15 articles a page from offset
     * 15 x (page - 1); the pinned categories first only on the "all" page (no category) that asks
     * for them.
     */
    @Test
    public void pagesAskTheirOffsetAndOnlyTheAllPageBoostsPinnedCategories() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (LoopbackServer server = new LoopbackServer("{\"data\":{\"items\":[]}}")) {
            ((App) context).getRouteRegistry().addRoute("news", new NewsSectionHandler(
                    new ApiServiceHolder(new OkHttpClient(), server.url("/"), server.url("/"))));

            new NewsLiteLoader(context, 3, -1, null, true).loadInBackground();
            String allPage = server.next();
            assertTrue(allPage, allPage.contains("limit=15") && allPage.contains("offset=30"));
            assertTrue(allPage, allPage.contains("boosted_pinned_categories=top") && allPage.contains("boosted_pinned_categories_number=3"));
            assertFalse(allPage, allPage.contains("included_categories"));

            new NewsLiteLoader(context, 1, 2, null, true).loadInBackground();
            String cinemaPage = server.next();
            assertTrue(cinemaPage, cinemaPage.contains("included_categories=2") && cinemaPage.contains("offset=0"));
            assertFalse(cinemaPage, cinemaPage.contains("boosted_pinned_categories"));
        }
    }

    /**
     * Opens the drawer entry once the menu, which loads in the background, has it.
     */
    static void openMenu(Activity activity, String label) {
        ListView menu = ((ListFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("menu")).getListView();
        waitFor(() -> {
            for (int i = 0; i < menu.getCount(); i++) {
                Object item = menu.getItemAtPosition(i);
                if (item instanceof NavigationCommon.MenuItem && label.equals(((NavigationCommon.MenuItem) item).Label)) {
                    return true;
                }
            }
            return false;
        });
        AppDriver.openMenu(activity, label);
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            AppDriver.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        AppDriver.idle();
        assertTrue(condition.getAsBoolean());
    }
}
