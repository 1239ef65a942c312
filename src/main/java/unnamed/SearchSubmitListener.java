package unnamed;

/**
 * Reload callback that reruns the search with the activity's current keywords.
 */
final class SearchSubmitListener implements ReloadCallback2 {
	final BaseSearchActivity onSubmit;

	SearchSubmitListener(BaseSearchActivity activity) {
		this.onSubmit = activity;
	}

	@Override
	public final void onReload() {
		this.onSubmit.search(this.onSubmit.keywords);
	}
}
