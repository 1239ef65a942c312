/*
 * Runnable that shows its stored target view through ViewUtils.show when run, such as at an
 * animation's start.
 */
package unnamed;

import android.view.View;

final class ShowViewRunnable implements Runnable {
    final ProgramDetailFragment fragment;
    final View target;

    ShowViewRunnable(ProgramDetailFragment fragment, View target) {
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public final void run() {
        ViewUtils.show(this.target);
    }
}
