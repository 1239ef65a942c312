package elleria.library.api;

import android.support.annotation.Keep;

import elleria.library.model.gson.program.ProgramDetail;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import unnamed.LoaderResult;

/**
 * Content API (program details); the projection selects the fields and the related broadcasts,
 * people and videos the response carries.
 */
@Keep
public interface APIPrismaService {

    @GET("programs/{id}.json")
    Call<LoaderResult<ProgramDetail>> getProgramDetail(@Path("id") int programId, @Query("projection") String projection);
}
