/*
 * Runnable that sets the fragment's favoriteTask field to null when run; it holds no state besides
 * the fragment.
 */
package unnamed;

final class ClearTaskRunnable implements Runnable {
    final ProgramDetailBaseFragment fragment;

    ClearTaskRunnable(ProgramDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.favoriteTask = null;
    }
}
