/*
 * Opens the image zoom screen for the loaded person's Image. It is attached only after a person
 * has loaded and an image URL exists.
 */
package unnamed;

import android.view.View;

final class PhotoClickListener implements View.OnClickListener {
    final PersonFragment fragment;
    
    PhotoClickListener(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.startActivity(ActivityIntents.imageZoomIntent(this.fragment.requireActivity(), this.fragment.person.Image));
    }
}
