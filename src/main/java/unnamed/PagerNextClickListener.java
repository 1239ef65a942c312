/*
 * Click handler passed to the info fragment's overlay while paging; it animates the detail
 * activity's pager to its first page and does nothing when the layout has no pager.
 */
package unnamed;

import android.view.View;

final class PagerNextClickListener implements View.OnClickListener {
    final ProgramDetailActivity activity;

    PagerNextClickListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.pager != null) {
            activity.pager.setCurrentItem(0, true);
        }
    }
}
