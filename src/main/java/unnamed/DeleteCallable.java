/*
 * Callable that deletes the marker file held by a CrashCore and returns, as a Boolean, whether
 * File.delete succeeded.
 */
package unnamed;

import java.util.concurrent.Callable;

final class DeleteCallable
implements Callable {
    final CrashCore holder;

    DeleteCallable(CrashCore crashCore) {
        this.holder = crashCore;
    }

    @Override
    public final Object call()
    throws Exception {
        return this.deleteFile();
    }

    private Boolean deleteFile()
    throws Exception {
        try {
            Boolean bl = this.holder.marker.getFile().delete();
            return bl;
        }
        catch (Exception exception) {
            // Any exception while deleting yields false instead of propagating to the caller.
            return false;
        }
    }
}
