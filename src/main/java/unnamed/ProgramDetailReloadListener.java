/*
 * Retry handler that restarts loader 83 with the fragment's loaderCallbacks, rerunning the program
 * detail request after a failed load.
 */
package unnamed;

final class ProgramDetailReloadListener implements OnReloadClickListener {
    final ProgramDetailLoaderCallbacks parent;

    ProgramDetailReloadListener(ProgramDetailLoaderCallbacks callbacks) {
        parent = callbacks;
    }

    @Override
    public final void onReload() {
        parent.fragment.getLoaderManager().restartLoader(83,
                null, parent.fragment.loaderCallbacks);
    }
}
