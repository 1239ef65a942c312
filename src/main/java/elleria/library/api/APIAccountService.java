package elleria.library.api;

import android.support.annotation.Keep;
import android.support.v4.util.ArrayMap;

import com.google.gson.JsonElement;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import unnamed.AlertSettings;
import unnamed.ErrorBody;

/**
 * Account API: the account, its settings, likes and e-mail alerts. Calls on the account carry the
 * header built by ResponseHelper.buildAuthHeader.
 */
@Keep
public interface APIAccountService {

    @GET("users/me.json")
    Call<AlertSettings> getAccount(@Header("Authorization") String authorization);

    @POST("users.json")
    Call<AlertSettings> postAccount(@Body RequestBody body);

    @PUT("users/me.json")
    Call<AlertSettings> putAccount(@Header("Authorization") String authorization, @Body RequestBody body);

    @PUT("users/me/settings.json")
    Call<ArrayMap<String, JsonElement>> putSettings(@Header("Authorization") String authorization, @Body RequestBody body);

    @GET("users/password.json")
    Call<ErrorBody> getResetPassword(@Query("email") String email);

    @POST("users/me/likes.json")
    Call<ErrorBody> postAddLike(@Header("Authorization") String authorization, @Body RequestBody body);

    @POST("users/me/alerts.json")
    Call<ErrorBody> postAddAlertEmail(@Header("Authorization") String authorization, @Body RequestBody body);
}
