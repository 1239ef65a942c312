/*
 * Reload button handler: restarts the fragment's loader 8745 so onCreateLoader and onLoadFinished
 * run again.
 */
package unnamed;

final class NewsDetailReloadListener implements OnReloadClickListener {
    final NewsDetailFragment fragment;

    NewsDetailReloadListener(NewsDetailFragment newsDetailFragment) {
        this.fragment = newsDetailFragment;
    }

    @Override
    public final void onReload() {
        fragment.getLoaderManager().restartLoader(8745, null, fragment);
    }
}
