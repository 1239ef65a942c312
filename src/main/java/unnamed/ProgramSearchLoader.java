package unnamed;

import android.content.Context;

import elleria.App;
import elleria.library.model.gson.program.ProgramLite;
import elleria.section.star.library.model.PersonDetail;

public final class ProgramSearchLoader extends AbstractLoader {
	private final String query;

	public ProgramSearchLoader(Context context, String query) {
		super(context);
		this.query = query;
	}

	/**
	 * Builds the field selection string from the program projection, search fields and person
	 * projection, then runs the search call synchronously on the loader thread.
	 */
	@Override
	public final Object loadInBackground() {
		String projection = ProgramLite.getProjection(context);
		String searchFields = this.context.getString(2131886801);
		String personProjection = PersonDetail.getProjectionSimple(context);
		// The format resource receives the three projections in this order; reordering them
		// changes which fields each placeholder gets.
		String fields = this.context.getString(2131886807, projection, searchFields, personProjection);
		ApiCall call = App.getComponent().getApiService().getSearchResult(fields, this.query);
		return ResponseHelper.executeForResult(this.context, call);
	}
}
