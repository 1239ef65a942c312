package elleria.section.videos.library.api;

import java.util.ArrayList;
import java.util.Map;

import elleria.section.videos.library.model.VideoCategory;
import elleria.section.videos.library.model.VideoLite;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import unnamed.LoaderResult;

/**
 * Retrofit declaration of the video endpoints; each call returns a Call wrapping the
 * parsed list, and extraQuery entries are added as extra query parameters.
 */
public interface APIVideoService {

    @GET(value = "videos.json")
    Call<LoaderResult<ArrayList<VideoLite>>> getVideos(@Query("projection") String projection,
                                                           @Query("limit") int count,
                                                           @QueryMap Map<String, String> extraQuery);

    /**
     * The path already fixes limit and excluded, so only projection and the extra flags vary per
     * call.
     */
    @GET(value = "videocategories.json?limit=auto&excluded=1")
    Call<LoaderResult<ArrayList<VideoCategory>>> getVideoCategories(
            @Query("projection") String projection,
            @QueryMap Map<String, String> extraQuery
    );
}
