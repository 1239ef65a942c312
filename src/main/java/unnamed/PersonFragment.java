/*
 * Base screen for a person's details. It reads a person id and an optional image URL from its
 * arguments, inflates the detail layout and keeps its views. It then starts a loader whose
 * callbacks fill those views. The fields are package-visible because the callbacks and click
 * listeners read and write them directly, including the loaded person. On view teardown it cancels
 * pending image loads.
 */
package unnamed;

import android.support.v4.app.LoaderManager.LoaderCallbacks;
import elleria.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import elleria.section.star.library.model.PersonDetail;

import tv.zenbetix.library.customview.Progress;

public abstract class PersonFragment extends VisibilityAwareFragment {

    protected int personId;

    TextView nameView;
    TextView infoView;
    ImageView photoView;
    String imageUrl;
    ImageView backgroundView;
    protected Progress progressBar;
    /**
     * Only this one callbacks instance is used, and it sets person when a load succeeds.
     */
    private final LoaderCallbacks<LoaderResult<PersonDetail>> loaderCallbacks = new PersonLoaderCallbacks(this);
    PersonDetail person;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must be present, and getInt yields 0 if the id key is missing.
        personId = getArguments().getInt("extra_person_id");
        imageUrl = getArguments().getString("extra_image");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_person_detail, container, false);

        //noinspection ConstantConditions
        nameView = v.findViewById(R.id.name);
        infoView = v.findViewById(R.id.info);
        photoView = v.findViewById(R.id.photo);
        backgroundView = v.findViewById(R.id.background);
        progressBar = v.findViewById(R.id.progress_bar);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The callbacks destroy the loader with this same id after delivery, so the two numbers
        // must match.
        getLoaderManager().initLoader(1357, null, loaderCallbacks);

        BaseAppCompatActivity activity = (BaseAppCompatActivity) getActivity();
        if (activity != null) {
            activity.enableHomeAsUp();
        }
    }

    @Override
    public void onDestroyView() {
        // cancel pending images requests
        if (photoView != null) {
            ImageViewExtensionsKt.cancelRequest(photoView);
        }
        if (backgroundView != null) {
            ImageViewExtensionsKt.cancelRequest(backgroundView);
        }
        super.onDestroyView();
    }
}
