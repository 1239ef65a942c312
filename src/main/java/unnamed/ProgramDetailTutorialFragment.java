/*
 * Tutorial overlay for the program detail screen; its dismiss button, through
 * TutorialDismissClickListener, records that the tutorial was seen and removes this fragment.
 */
package unnamed;

import elleria.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ProgramDetailTutorialFragment extends VisibilityAwareFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tutorial_prg_detail, container, false);
        v.findViewById(R.id.button_dismiss).setOnClickListener(new TutorialDismissClickListener(this));
        return v;
    }

}
