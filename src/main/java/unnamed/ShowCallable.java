/*
 * Callable that creates the CrashCore's marker file, ignoring whether the file already existed,
 * and returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

final class ShowCallable
implements Callable {
    final CrashCore holder;

    ShowCallable(CrashCore crashCore) {
        this.holder = crashCore;
    }

    @Override
    public final Object call()
    throws Exception {
        this.holder.marker.create();
        return null;
    }
}
