/*
 * Declares the news API requests as annotated methods. Each path plus its named query parameters
 * describes one GET call, and each method returns a Call whose LoaderResult carries the parsed
 * categories, article summaries or one article detail. The projection argument is passed through
 * as a query parameter on every call.
 */
package elleria.section.news.library.api;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.Map;

import elleria.section.news.library.model.NewsCategory;
import elleria.section.news.library.model.NewsLite;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import unnamed.LoaderResult;
import unnamed.VideoDetail;

@Keep
public interface APINewsService
{
    
    @GET(value = "articlecategories.json?limit=auto&excluded=1")
    Call<LoaderResult<ArrayList<NewsCategory>>> getNewsCategories(@Query(value = "projection") String projection);

    @GET(value = "articles.json")
    Call<LoaderResult<ArrayList<NewsLite>>> getNewsLite(@Query(value = "projection") String projection, @Query(value = "limit") int limit, @QueryMap Map<String, String> flags);
    
    /**
     * The id fills the {id} path segment. The result type is VideoDetail, the same type
     * NewsDetailDeserializer builds.
     */
    @GET(value = "articles/{id}.json")
    Call<LoaderResult<VideoDetail>> getNewsDetail(@Path(value = "id") int id, @Query(value = "projection") String projection);
}
