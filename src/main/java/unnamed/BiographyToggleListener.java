/*
 * Toggles a biography between a four-line preview and its full text, animating the change. The
 * person loader callbacks create it only for long biographies and hand it the fragment, the root
 * view to animate, the button and the text view.
 */
package unnamed;

import elleria.R;

import android.support.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

final class BiographyToggleListener implements View.OnClickListener {
    final View view;
    final PersonFragment fragment;
    final Button button;
    
    final TextView biographyView;
    
    BiographyToggleListener(PersonFragment fragment, View view, Button button, TextView biographyView) {
        this.fragment = fragment;
        this.view = view;
        this.button = button;
        this.biographyView = biographyView;
    }
    
    /**
     * Each click reads the button's current label to decide which state comes next, so no separate
     * flag is kept. The transition must begin before the changes for the resize to be animated.
     */
    @Override
    public final void onClick(View view) {
        //noinspection ConstantConditions
        TransitionManager.beginDelayedTransition((ViewGroup) this.view);
        // "Read more" shows the whole biography, "Read less" folds it back to four lines.
        if (this.button.getText().equals(this.fragment.getString(R.string.read_more))) {
            this.button.setText(R.string.read_less);
            this.button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_up_black_24dp, 0);
            this.biographyView.setMaxLines(5000);
        } else {
            this.button.setText(R.string.read_more);
            this.button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_black_24dp, 0);
            this.biographyView.setMaxLines(4);
        }
    }
}
