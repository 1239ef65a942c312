package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.AccountTest.waitFor;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import elleria.R;
import elleria.ui.search.ActivitySearch;

/**
 * Search on the stub server: programs, news and people in their tabs; an empty query is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        AccountTest.useStubServer();
    }

    @Test
    public void keywordsShowProgramsNewsAndPeopleInTabs() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySearch.class).putExtra("extra_keyword", "news");
        ActivitySearch activity = Robolectric.buildActivity(ActivitySearch.class, intent).setup().get();
        waitFor(() -> activity.result != null);

        assertTrue(activity.result.programs.size() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_content).getVisibility());
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.search_section_person), pager.getAdapter().getPageTitle(2));
    }

    @Test
    public void anEmptyQueryIsNotSent() {
        ActivitySearch activity = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        AutoCompleteTextView field = activity.findViewById(R.id.edit_text);
        field.setText("news");
        field.setText("");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertNull(activity.getSupportLoaderManager().getLoader(123));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_enter_keywords).getVisibility());
    }
}
