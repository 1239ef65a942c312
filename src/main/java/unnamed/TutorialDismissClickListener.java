/*
 * Dismiss handler that stores the pref_tuto_prgdetail_seen flag as true, then removes the tutorial
 * fragment through its fragment manager.
 */
package unnamed;

import android.view.View;

final class TutorialDismissClickListener implements View.OnClickListener {
    final ProgramDetailTutorialFragment fragment;

    TutorialDismissClickListener(ProgramDetailTutorialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PreferenceHelper.putBoolean(fragment.appContext, "pref_tuto_prgdetail_seen", Boolean.TRUE);
        fragment.getFragmentManager().beginTransaction().remove(fragment).commit();
    }
}
