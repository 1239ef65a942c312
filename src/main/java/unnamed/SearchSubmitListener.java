/*
 * On reload, reruns the activity's search with its current keywords, which SearchTextWatcher sets
 * to null when the field empties.
 */
package unnamed;

final class SearchSubmitListener implements OnReloadClickListener {
	final BaseSearchActivity onSubmit;

	SearchSubmitListener(BaseSearchActivity activity) {
		this.onSubmit = activity;
	}

	@Override
	public final void onReload() {
		this.onSubmit.search(this.onSubmit.keywords);
	}
}
