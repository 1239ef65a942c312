/*
 * Detail fragment for one person's photo, created through newInstance, which stores the person id
 * and image URL in its arguments. After the view is created, it hides the image counter if the
 * layout contains one.
 */
package unnamed;

import elleria.R;

import android.os.Bundle;
import android.view.View;

public final class PersonPhotoFragment extends PersonFragment {
    /**
     * The public no-argument constructor lets the framework recreate the fragment, with its
     * arguments restored.
     */
    public PersonPhotoFragment() {
    }

    public static PersonPhotoFragment newInstance(int personId, String imageUrl) {
        PersonPhotoFragment fragment = new PersonPhotoFragment();

        Bundle arguments = new Bundle();
        arguments.putInt("extra_person_id", personId);
        arguments.putString("extra_image", imageUrl);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int imageCounterIdentifier = R.id.txt_image_counter;
        View imageCounterView = view.findViewById(imageCounterIdentifier);
        // The layout may lack the counter, so a missing view is simply skipped.
        if (imageCounterView != null) {
            int gone = View.GONE;
            imageCounterView.setVisibility(gone);
        }
    }
}
