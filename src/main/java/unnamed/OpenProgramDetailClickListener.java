/*
 * Click handler that replaces the current detail screen with a new ProgramDetailFragment for a
 * related program, handed over as the extra_programlite argument.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import elleria.library.model.gson.program.ProgramLite;

/**
 * Opens another broadcast in a ProgramDetailFragment inside the host activity, which must be a
 * BaseRevealActivity.
 */
final class OpenProgramDetailClickListener implements View.OnClickListener {
    final ProgramDetailBaseFragment fragment;
    final ProgramLite program;

    OpenProgramDetailClickListener(ProgramDetailBaseFragment fragment,
                                           ProgramLite relatedProgram) {
        this.fragment = fragment;
        program = relatedProgram;
    }

    @Override
    public final void onClick(final View v) {
        // The cast throws ClassCastException if the host is another activity type; the null check
        // only covers a fragment no longer attached to an activity.
        BaseRevealActivity activity = (BaseRevealActivity) fragment.getActivity();
        if (activity != null) {
            Bundle args = new Bundle();
            ProgramDetailFragment programFragment = new ProgramDetailFragment();
            args.putParcelable("extra_programlite", program);
            programFragment.setArguments(args);
            activity.showFragment(programFragment, true, false);
        }
    }
}
