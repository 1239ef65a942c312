/*
 * Click handler that logs an analytics event with the program title, then plays the first video of
 * the fragment's loaded program detail.
 */
package unnamed;

import android.view.View;

final class OpenProgramClickListener implements View.OnClickListener {
    final ProgramDetailFragment fragment;

    OpenProgramClickListener(ProgramDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.sendEvent(fragment.appContext, 2131886515, new Object[]{fragment.programLite.Title});
        // Index 0 is read unconditionally, so videos must be non-empty when this is clicked.
        fragment.startActivity(VideoIntentFactory.createVideoIntent(ActivityIntents.INSTANCE,
                fragment.requireActivity(), fragment.programDetail.videos.get(0),
                "program", fragment.programLite.Title));
    }
}
