/*
 * Supplies BaseSearchActivity with its pager adapter: createAdapter is final and builds a
 * SearchPagerAdapter bound to this activity and its support fragment manager.
 */
package elleria.ui.search;

import unnamed.BaseSearchActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import unnamed.SearchPagerAdapter;

public class ActivitySearch extends BaseSearchActivity {

    @Override
    public final FragmentStatePagerAdapter createAdapter() {
        return new SearchPagerAdapter(this, getSupportFragmentManager());

    }
}
