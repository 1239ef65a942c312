/*
 * Expands or collapses the program description, treating a max line count of 5000 as expanded and
 * 4 as collapsed, and swaps the button's label and arrow to match. The change is animated through
 * a delayed transition on the fragment's content view.
 */
package unnamed;

import elleria.R;

import android.support.transition.TransitionManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

final class ToggleDescriptionClickListener implements View.OnClickListener {
    final ProgramDetailBaseFragment fragment;
    final TextView descriptionView;
    final Button toggleButton;

    ToggleDescriptionClickListener(ProgramDetailBaseFragment fragment, TextView description, Button button) {
        this.fragment = fragment;
        descriptionView = description;
        toggleButton = button;
    }

    @Override
    public final void onClick(View v) {
        TransitionManager.beginDelayedTransition(fragment.contentView);
        // Any value other than 5000 counts as collapsed, so such a tap expands the description.
        if (descriptionView.getMaxLines() == 5000) {
            TransitionManager.beginDelayedTransition(fragment.contentView);
            toggleButton.setText(R.string.show_more);
            toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
            descriptionView.setMaxLines(4);
        } else {
            toggleButton.setText(R.string.show_less);
            toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
            descriptionView.setMaxLines(5000);
        }
    }
}
