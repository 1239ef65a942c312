/*
 * Fixes a news list adapter to the "search" section, with videos, header, pair rows, lazy loading
 * and ads off and with the default layout, sizes and placeholder, then loads the given hits as its
 * items.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import elleria.section.news.library.model.NewsLite;

public final class SearchNewsAdapter extends NewsListAdapter {
    public SearchNewsAdapter(Activity activity, ArrayList<NewsLite> hits) {
        super(activity, "search", false, false,
                false, false, false, -1, null, -1, null);
        // A null hits list passes null to replaceItems; otherwise the hits are copied into a new
        // Object list of the same size.
        List<Object> items = null;

        if (hits != null) {
            items = new ArrayList<Object>(hits.size());
            items.addAll(hits);
        }

        replaceItems(items, true);
    }
}
