package elleria.section.star.library.api;

import android.support.annotation.Keep;

import elleria.section.star.library.model.PersonDetail;

import unnamed.ApiCall;
import unnamed.GET;
import unnamed.LoaderResult;
import unnamed.NamedParam;
import unnamed.StringParam;

@Keep
public interface APIStarService {
    /**
     * Fetches one person by id; the projection string selects which fields the response carries,
     * as built by PersonDetail.getProjection.
     */
    @GET("people/{id}.json?limit=auto")
    ApiCall<LoaderResult<PersonDetail>> getPersonDetail(
            @NamedParam("id") int personId,
            @StringParam("projection") String projection
    );
}
