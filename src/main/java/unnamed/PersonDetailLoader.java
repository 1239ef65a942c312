/*
 * Loads one person's details in the background through APIStarService and trims the result for
 * display. It takes the service from the StarUrlHandler registered under person, creating the
 * service once if needed, and runs the call. On success it sorts related news and orders related
 * programs by date, keeping at most six of each.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

import retrofit2.Call;

import elleria.library.model.gson.program.ProgramLite;
import elleria.section.news.library.model.NewsLite;
import elleria.section.star.library.api.APIStarService;
import elleria.section.star.library.model.PersonDetail;

public final class PersonDetailLoader extends AbstractLoader {
    private final int personId;

    public PersonDetailLoader(Context context, int personId) {
        super(context);
        this.personId = personId;
    }

    @Override
    public final Object loadInBackground() {
        String projection = PersonDetail.getProjection(getContext());

        BaseApplication application = (BaseApplication) getContext().getApplicationContext();
        // Assumes the route registry maps person to a StarUrlHandler; otherwise the cast throws.
        StarUrlHandler handler = (StarUrlHandler) application.getRouteRegistry().getRoute("person");

        // The service is created lazily and cached on the shared handler, so later loaders reuse
        // it.
        if (handler.starService == null) {
            handler.starService = handler.jsonRegistry.getApiPrismaRetrofit2().create(APIStarService.class);
        }

        APIStarService api = handler.starService;
        Call<LoaderResult<PersonDetail>> call = api.getPersonDetail(personId, projection);

        // The result is also stored in the inherited value field.
        value = ResponseHelper.executeForResult(getContext(), call);
        if (((LoaderResult) value).isSuccessful()) {
            PersonDetail person = (PersonDetail) ((LoaderResult) value).getData();
            if (person.RelatedNews != null) {
                NewsLite.sortNews(person.RelatedNews);
                // subList is copied into a new ArrayList so the kept items no longer depend on the
                // full list. With nine items, the first six in sorted order remain.
                if (person.RelatedNews.size() > 6)
                    person.RelatedNews = new ArrayList<>(person.RelatedNews.subList(0, 6));
            }
            if (person.RelatedPrograms != null) {
                // Because the order is ascending by date, the six programs kept are the earliest
                // ones.
                ProgramLite.orderByDateAsc(person.RelatedPrograms);
                if (person.RelatedPrograms.size() > 6)
                    person.RelatedPrograms = new ArrayList<>(person.RelatedPrograms.subList(0, 6));
            }
        }
        // A failed result is returned without any sorting or trimming.
        return (LoaderResult) value;
    }
}
