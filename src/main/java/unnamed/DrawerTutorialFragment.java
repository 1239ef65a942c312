/*
 * Inflates a drawer tutorial overlay whose dismiss button, through TutorialDismissListener, marks
 * the tutorial as seen and removes this fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DrawerTutorialFragment extends VisibilityAwareFragment {
	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		View view = layoutInflater.inflate(2131558499, viewGroup, false);
		View dismissButton = view.findViewById(2131361925);
		dismissButton.setOnClickListener(new TutorialDismissListener(this));
		// A clickable root consumes touches, so taps don't pass through the overlay to views
		// beneath it.
		view.setClickable(true);
		return view;
	}
}
