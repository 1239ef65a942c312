/*
 * Loads one news detail in the background through the news service of the handler registered under
 * the "news" route, then trims its related news.
 */
package unnamed;

import elleria.R;

import android.content.Context;

import java.util.ArrayList;

import elleria.section.news.library.model.NewsLite;
import elleria.section.videos.library.model.VideoLite;

/**
 * Un Loader de News Detail
 */
public final class NewsDetailLoader extends AbstractLoader<LoaderResult<VideoDetail>> {
    /**
     * Id de la news
     */
    private final int newsId;

    public NewsDetailLoader(Context context, int nid) {
        super(context);
        this.newsId = nid;
    }

    /**
     * Charge le détail de la news, avec au plus 6 news liées.
     */
    @Override
    public final LoaderResult<VideoDetail> loadInBackground() {
        // The projection string resource is filled with the date string and VideoLite's projection
        // before the request.
        String projection = getContext().getString(R.string.newsdetail_projection_small, new Object[]{getContext().getString(R.string.news_detail_date), VideoLite.getProjection(getContext())});
        // The "news" route must resolve to a NewsSectionHandler, or the cast fails.
        LoaderResult executeForResult = ResponseHelper.executeForResult(getContext(), ((NewsSectionHandler) ((BaseApplication) getContext().getApplicationContext()).getRouteRegistry().getRoute("news")).getNewsService().getNewsDetail(this.newsId, projection));
        if (executeForResult.isSuccessful()) {
            VideoDetail videoDetail = (VideoDetail) executeForResult.getData();
            // Related news are sorted with NewsLite.sortNews before truncation, so the six kept
            // are the first six in that order; a failed result is returned untouched.
            if (videoDetail.news != null) {
                NewsLite.sortNews(videoDetail.news);
                if (videoDetail.news.size() > 6) {
                    videoDetail.news = new ArrayList<>(videoDetail.news.subList(0, 6));
                }
            }
        }
        return executeForResult;
    }

}
