/*
 * Declares the news API requests as annotated methods. Each path plus its named query parameters
 * describes one GET call, and each method returns an ApiCall whose LoaderResult carries the parsed
 * categories, article summaries or one article detail. The projection argument is passed through
 * as a query parameter on every call.
 */
package elleria.section.news.library.api;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.Map;

import elleria.section.news.library.model.NewsCategory;
import elleria.section.news.library.model.NewsLite;

import unnamed.ApiCall;
import unnamed.FlagParam;
import unnamed.GetRequest;
import unnamed.LoaderResult;
import unnamed.NamedParam;
import unnamed.StringParam;
import unnamed.VideoDetail;

@Keep
public interface APINewsService
{
    
    @GetRequest(value = "articlecategories.json?limit=auto&excluded=1")
    ApiCall<LoaderResult<ArrayList<NewsCategory>>> getNewsCategories(@NamedParam(value = "projection") String projection);

    @GetRequest(value = "articles.json")
    ApiCall<LoaderResult<ArrayList<NewsLite>>> getNewsLite(@NamedParam(value = "projection") String projection, @NamedParam(value = "limit") int limit, @FlagParam Map<String, String> flags);
    
    /**
     * The id fills the {id} path segment. The result type is VideoDetail, the same type
     * NewsDetailDeserializer builds.
     */
    @GetRequest(value = "articles/{id}.json")
    ApiCall<LoaderResult<VideoDetail>> getNewsDetail(@StringParam(value = "id") int id, @NamedParam(value = "projection") String projection);
}
