package elleria.ui.search;

import unnamed.BaseSearchActivity;
import unnamed.PagerAdapterBase;
import unnamed.SearchPagerAdapter;

public class ActivitySearch extends BaseSearchActivity {

    /**
     * Final so subclasses cannot swap the pager adapter used for search.
     */
    @Override
    public final PagerAdapterBase createAdapter() {
        return new SearchPagerAdapter(this, getSupportFragmentManager());

    }
}
