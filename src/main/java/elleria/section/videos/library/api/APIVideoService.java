package elleria.section.videos.library.api;

import java.util.ArrayList;
import java.util.Map;

import elleria.section.videos.library.model.VideoCategory;
import elleria.section.videos.library.model.VideoLite;

import unnamed.ApiCall;
import unnamed.FlagParam;
import unnamed.GetRequest;
import unnamed.LoaderResult;
import unnamed.NamedParam;

/**
 * Retrofit-style declaration of the video endpoints; each call returns an ApiCall wrapping the
 * parsed list, and extraQuery entries are added as extra query parameters.
 */
public interface APIVideoService {

    @GetRequest(path = "videos.json")
    ApiCall<LoaderResult<ArrayList<VideoLite>>> getVideos(@NamedParam("projection") String projection,
                                                           @NamedParam("limit") int count,
                                                           @FlagParam Map<String, String> extraQuery);

    /**
     * The path already fixes limit and excluded, so only projection and the extra flags vary per
     * call.
     */
    @GetRequest(path = "videocategories.json?limit=auto&excluded=1")
    ApiCall<LoaderResult<ArrayList<VideoCategory>>> getVideoCategories(
            @NamedParam("projection") String projection,
            @FlagParam Map<String, String> extraQuery
    );
}
