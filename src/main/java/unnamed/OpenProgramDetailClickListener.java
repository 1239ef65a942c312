package unnamed;

import android.os.Bundle;
import android.view.View;

import elleria.library.model.gson.program.ProgramLite;

/**
 * Opens a related program in a ProgramLiteFragment inside the host activity, which must be a
 * BaseActivity2.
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
        BaseActivity2 activity = (BaseActivity2) fragment.getActivity();
        // A click can arrive after the fragment has detached, so a null activity just ignores it.
        if (activity != null) {
            Bundle args = new Bundle();
            ProgramLiteFragment programFragment = new ProgramLiteFragment();
            args.putParcelable("extra_programlite", program);
            programFragment.setArguments(args);
            activity.showFragment(programFragment);
        }
    }
}
