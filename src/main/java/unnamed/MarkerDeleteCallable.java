/*
 * Callable that deletes a marker file if it is present. It returns false when the file was already
 * missing, and true otherwise, whether or not the delete itself succeeded.
 */
package unnamed;

import java.util.concurrent.Callable;

final class MarkerDeleteCallable
implements Callable {
    private final MarkerFile marker;

    public MarkerDeleteCallable(MarkerFile markerFile) {
        this.marker = markerFile;
    }

    @Override
    public final Object call()
    throws Exception {
        if (!this.marker.getFile().exists()) {
            return false;
        }
        this.marker.getFile().delete();
        return true;
    }
}
