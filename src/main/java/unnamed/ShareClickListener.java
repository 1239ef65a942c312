/*
 * Share FAB handler: forwards the click to the fragment's checkVisibility, which builds and starts
 * the share chooser.
 */
package unnamed;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    final NewsDetailFragment fragment;

    ShareClickListener(NewsDetailFragment newsDetailFragment) {
        this.fragment = newsDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.checkVisibility();
    }
}
