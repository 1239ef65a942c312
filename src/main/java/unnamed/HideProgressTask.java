/*
 * Posted to the progress bar's queue by the loader callbacks, so that the spinner is hidden on the
 * main thread once loading ends.
 */
package unnamed;

import android.view.View;

final class HideProgressTask implements Runnable {
    final PersonLoaderCallbacks callbacks;

    HideProgressTask(PersonLoaderCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        this.callbacks.fragment.progressBar.setVisibility(View.GONE);
    }
}
