package elleria.library.api;

import android.support.annotation.Keep;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

import elleria.library.model.gson.channel.ChannelLite;
import elleria.library.model.gson.program.ProgramLite;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import unnamed.ChannelSection;
import unnamed.ErrorBody;
import unnamed.LoaderResult;
import unnamed.NewsAndPersonResult;

/**
 * Listings API: broadcasts by date, slot or period, channels, packages (bouquets), search and the
 * user's custom guide.
 */
@Keep
public interface APIListingsService {

    /**
     * The filters go as query parameters: date (yyyy-MM-dd or now) with primetimeSlot, or
     * since/until; bouquets, channels, formattels, limit and offset.
     */
    @GET("broadcasts.json")
    Call<LoaderResult<ArrayList<ProgramLite>>> getProgramsBroadcast(@Query("projection") String projection, @QueryMap Map<String, String> filters);

    @GET("channels.json?limit=auto")
    Call<LoaderResult<ArrayList<ChannelLite>>> getAllChannels(@Query("projection") String projection);

    /**
     * The package id, or "default" for the default package.
     */
    @GET("bouquets/{id}.json")
    Call<LoaderResult<ChannelSection>> getPackage(@Path("id") String packageId, @Query("projection") String projection);

    @GET("bouquets.json")
    Call<LoaderResult<ArrayList<ChannelSection>>> getPackageList(@Query("projection") String projection);

    @GET("search.json")
    Call<LoaderResult<NewsAndPersonResult>> getSearchResult(@Query("projection") String projection, @Query("query") String query);

    @PUT("users/me/guide.json")
    Call<ErrorBody> putCustomGuide(@Header("Authorization") String authorization, @Body RequestBody body);

    /**
     * Converts the comma-separated channel ids of the old guide into the current ones.
     */
    @GET("channels/convert.json")
    Call<JsonObject> convertChannelIds(@Query("ids") String channelIds);
}
