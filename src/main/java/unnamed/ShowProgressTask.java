/*
 * Posted to the progress bar by onCreateLoader, so that the spinner becomes visible while the
 * person loads.
 */
package unnamed;

import android.view.View;

final class ShowProgressTask implements Runnable {
    final PersonLoaderCallbacks callbacks;

    ShowProgressTask(PersonLoaderCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        this.callbacks.fragment.progressBar.setVisibility(View.VISIBLE);
    }
}
