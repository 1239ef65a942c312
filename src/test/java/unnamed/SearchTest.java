/*
 * Tests ActivitySearch against the stub server, using AccountTest's helpers to wait, open the
 * drawer, find shown text and set up or clear the stub. search() starts the home activity, opens
 * search from the toolbar or the drawer, builds the activity from the intent that was started,
 * types the keywords and fires the keyboard's search action. One test checks the three result tabs
 * and that a program opens. The other checks that an empty query starts no loader and that a query
 * with no match shows the empty text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AccountTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import elleria.AppDriver;
import elleria.R;
import elleria.library.model.gson.program.ProgramLite;
import elleria.ui.programdetail.ActivityProgramDetail;
import elleria.ui.search.ActivitySearch;

/**
 * Search on the stub server: programs, news and people in their tabs; an empty query is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @After
    public void tearDown() {
        // Clears the static state AccountTest's helpers set, so the next test starts fresh.
        AccountTest.clearStatics();
    }

    @Before
    public void setUp() throws Exception {
        // Points the app at the stub server before each test.
        AccountTest.useStubServer();
    }

    /** Opens search from the drawer or the toolbar and submits the keywords from the keyboard. */
    private static ActivitySearch search(String keywords, boolean fromToolbar) throws Exception {
        Activity main = AppDriver.start(null);
        if (fromToolbar) {
            shadowOf(main).clickMenuItem(R.id.menu_search);
        } else {
            AccountTest.openMenu(main, "Search");
        }
        // Robolectric only records the started intent; the search activity is built and set up
        // from it by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivitySearch activity = Robolectric.buildActivity(ActivitySearch.class, intent).setup().get();
        AutoCompleteTextView field = activity.findViewById(R.id.edit_text);
        field.setText(keywords);
        // Simulates the keyboard's search key, which submits the query.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity;
    }

    @Test
    public void keywordsShowProgramsNewsAndPeopleAndAProgramOpens() throws Exception {
        // "mor": the program Morning News, the article on Lena Morel and the person herself.
        ActivitySearch activity = search("mor", false);
        // The result arrives asynchronously; waitFor idles and polls until it is set.
        waitFor(() -> activity.result != null);

        assertTrue(activity.result.programs.size() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_content).getVisibility());
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.search_section_person), pager.getAdapter().getPageTitle(2));

        // Runs pending main-looper work so the pager's pages have their rows before the text
        // checks.
        AppDriver.idle();
        assertTrue(AccountTest.shows(pager, "Morning News"));
        assertTrue(AccountTest.shows(pager, "Lena Morel returns in a storm drama"));
        // Clicks the first row of each program list fragment; the started detail intent must carry
        // the first program result.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof ProgramLiteListFragment) {
                ((ProgramLiteListFragment) page).getRecycler().findViewHolderForAdapterPosition(0).itemView.performClick();
            }
        }
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityProgramDetail.class.getName(), detail.getComponent().getClassName());
        ProgramLite program = detail.getParcelableExtra("extra_programlite");
        assertEquals(activity.result.programs.get(0).Id, program.Id);
        // Index 2 is the people tab, as its title above shows.
        pager.setCurrentItem(2);
        AppDriver.idle();
        assertTrue(AccountTest.shows(pager, "Lena Morel"));
    }

    @Test
    public void anEmptyQueryIsNotSentAndNoResultShowsTheEmptyState() throws Exception {
        ActivitySearch activity = search("", true);
        // An empty query creates no loader under id 123, so no request goes out.
        assertNull(activity.getSupportLoaderManager().getLoader(123));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_enter_keywords).getVisibility());

        AutoCompleteTextView field = activity.findViewById(R.id.edit_text);
        // A query with no match on the stub, so the program tab shows its no-result text.
        field.setText("zzqx");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> activity.result != null);
        AppDriver.idle();
        assertTrue(AccountTest.shows(activity.findViewById(R.id.pager), activity.getString(R.string.search_errorNoProgramSearch)));
    }
}
