/*
 * Loads one page of NewsLite items in the background. The constructor's arguments become query
 * parameters for the news service of the handler registered under "news". On success, null entries
 * are removed and, on any page other than 1, the list is sorted with NewsLite.sortNews. The
 * LoaderResult is returned whether or not the request succeeded.
 */
package unnamed;

import elleria.R;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elleria.section.news.library.api.APINewsService;
import elleria.section.news.library.model.NewsLite;

/**
 * Un loader de NewsLite
 */
public final class NewsLiteLoader extends AbstractLoader<LoaderResult<ArrayList<NewsLite>>> {
    private final int categoryId;
    private final String filters;
    /**
     * Page à charger
     */
    private final int page;
    /**
     * Taille de la page
     */
    private final int pageSize;
    /**
     * Mettre en avant les catégories épinglées
     */
    private final boolean boostPinned;

    /**
     * C'est la fonction qui charge
     */
    @Override
    public final LoaderResult<ArrayList<NewsLite>> loadInBackground() {
        return loadNewsLite();
    }

    public NewsLiteLoader(Context context, int page, int categoryId, String filters, boolean boostPinned) {
        super(context);
        this.page = page;
        // The page size is fixed at 15 and also drives the offset below.
        this.pageSize = 15;
        this.categoryId = categoryId;
        this.filters = filters;
        this.boostPinned = boostPinned;
    }

    private LoaderResult<ArrayList<NewsLite>> loadNewsLite() {
        ArrayList nonNullNews;
        Map query = new HashMap();
        // protectedHost holds the news_detail_date string and is passed as the service's first
        // argument.
        String protectedHost = getContext().getString(R.string.news_detail_date);
        if (!TextUtils.isEmpty(this.filters)) {
            query.put("filters", this.filters);
        }
        // A positive categoryId restricts the query to that category; a negative one, with
        // boostPinned, asks for three boosted pinned categories instead; zero adds neither.
        if (this.categoryId > 0) {
            query.put("included_categories", String.valueOf(this.categoryId));
        }
        // Offset is pageSize × (page − 1): page 1 gives 0 and page 3 gives 30; page 0 or less
        // sends no offset.
        if (this.page > 0) {
            query.put("offset", String.valueOf(this.pageSize * (this.page - 1)));
        }

        if (this.categoryId < 0 && this.boostPinned) {
            query.put("boosted_pinned_categories", "top");
            query.put("boosted_pinned_categories_number", "3");
        }
        APINewsService newsService = ((NewsSectionHandler) ((BaseApplication) getContext().getApplicationContext()).getRouteRegistry().getRoute("news")).getNewsService();
        /**
         *  La réponse, son type est LoaderResult
         */
        LoaderResult result = ResponseHelper.executeForResult(getContext(), newsService.getNewsLite(protectedHost, this.pageSize, query));
        if (result.isSuccessful()) {
            // The kept items are copied back into the same list, so result.getData() still refers
            // to the list it held before.
            nonNullNews = new ArrayList();
            // Retire les éléments nuls
            for (NewsLite newsLite : (ArrayList<NewsLite>) result.getData()) {
                if (newsLite != null) {
                    nonNullNews.add(newsLite);
                }
            }
            ((ArrayList) result.getData()).clear();
            ((ArrayList) result.getData()).addAll(nonNullNews);
            try {
                // Page 1 keeps the service's order; any exception while sorting is caught and the
                // list is returned as it stands.
                if (this.page != 1) {
                    NewsLite.sortNews((List) result.getData());
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return result;
    }

}
