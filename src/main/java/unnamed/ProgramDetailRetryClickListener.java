/*
 * Click handler that only calls openEpisodeSheet on the program detail fragment; the clicked view
 * is not used.
 */
package unnamed;

import android.view.View;

final class ProgramDetailRetryClickListener implements View.OnClickListener {
    final ProgramDetailBaseFragment fragment;

    ProgramDetailRetryClickListener(ProgramDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.openEpisodeSheet();
    }
}
