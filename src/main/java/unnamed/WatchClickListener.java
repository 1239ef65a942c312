/*
 * Click handler that opens the image zoom screen for the current program's image; programLite must
 * be non-null when clicked, or this throws.
 */
package unnamed;

import android.view.View;

final class WatchClickListener implements View.OnClickListener {
    final ProgramDetailBaseFragment fragment;

    WatchClickListener(ProgramDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.startActivity(ActivityIntents.imageZoomIntent(fragment.requireActivity(),
                fragment.programLite.Image));
    }
}
