/*
 * Reload handler that restarts the broadcasts fragment's list loader under id 123490, the id the
 * fragment initializes and destroys, forcing a fresh query.
 */
package unnamed;

final class BroadcastsReloadClickListener implements OnReloadClickListener {
    final ProgramBroadcastsFragment fragment;

    BroadcastsReloadClickListener(final ProgramBroadcastsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReload() {
        fragment.getLoaderManager().restartLoader(
                123490, null, fragment);
    }
}
