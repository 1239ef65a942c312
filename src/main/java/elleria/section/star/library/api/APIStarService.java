/*
 * Retrofit contract for fetching one person's detail as a LoaderResult wrapping PersonDetail, with
 * the server-side field selection passed as the projection query value.
 */
package elleria.section.star.library.api;

import android.support.annotation.Keep;

import elleria.section.star.library.model.PersonDetail;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import unnamed.LoaderResult;

@Keep
public interface APIStarService {
    @GET("people/{id}.json?limit=auto")
    Call<LoaderResult<PersonDetail>> getPersonDetail(
            @Path("id") int personId,
            @Query("projection") String projection
    );
}
