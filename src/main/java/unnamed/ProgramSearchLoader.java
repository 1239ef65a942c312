/*
 * Runs a search request in the background. It builds a field-selection string from the program
 * projection, the search fields and the person projection, then sends it with the query to the
 * app's API service and returns the wrapped result.
 */
package unnamed;

import android.content.Context;

import elleria.App;
import elleria.library.model.gson.program.ProgramLite;
import elleria.section.star.library.model.PersonDetail;
import retrofit2.Call;

public final class ProgramSearchLoader extends AbstractLoader<LoaderResult<NewsAndPersonResult>> {
	private final String query;

	public ProgramSearchLoader(Context context, String query) {
		super(context);
		this.query = query;
	}

	@Override
	public final LoaderResult<NewsAndPersonResult> loadInBackground() {
		String projection = ProgramLite.getProjection(getContext());
		String searchFields = getContext().getString(2131886801);
		String personProjection = PersonDetail.getProjectionSimple(getContext());
		// Fills a three-argument format string in this order: program projection, search fields,
		// person projection.
		String fields = getContext().getString(2131886807, projection, searchFields, personProjection);
		Call<LoaderResult<NewsAndPersonResult>> call = App.getComponent().getApiService().getSearchResult(fields, this.query);
		// The call runs synchronously here, on the loader's background thread.
		return ResponseHelper.executeForResult(getContext(), call);
	}
}
