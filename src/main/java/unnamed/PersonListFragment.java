/*
 * Shows a list of PersonDetail items and opens a person's screen on click. The list comes from the
 * fragment arguments, or from saved state after recreation, and lives in the adapter, which hands
 * it back for saving. A click builds a star intent from the item id and the photo's tag, adding a
 * shared-element transition on the photo when the person has an image. A screen view is reported
 * whenever the fragment becomes visible while added.
 */
package unnamed;

import elleria.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;

import java.util.ArrayList;

import elleria.section.star.library.model.PersonDetail;

public final class PersonListFragment extends VisibilityAwareFragment implements AdapterView.OnItemClickListener {
    private PersonListAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        ArrayList argList = null;
        if (arguments != null) {
            if (arguments.containsKey("extra_list_persondetail")) {
                argList = arguments.getParcelableArrayList("extra_list_persondetail");
            }
        }

        // Saved state takes precedence over arguments; with neither, the adapter receives a null
        // list.
        ArrayList savedList = argList;
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("extra_list_persondetail")) {
                savedList = savedInstanceState.getParcelableArrayList("extra_list_persondetail");
            }
        }
        Activity activity = getActivity();
        adapter = new PersonListAdapter(activity, savedList);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_star_grid, container, false);

        ListView listView = (ListView) view.findViewById(R.id.list);
        // ListView shows this empty view while the adapter has no items.
        listView.setEmptyView(view.findViewById(R.id.empty));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        return view;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reported only when the fragment is both visible and attached, since getActivity is
        // needed.
        if (isVisibleToUser && isAdded()) {
            AnalyticsTracker.sendScreen(getActivity(), R.string.screen_star_person_list);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        ArrayList persons = adapter.getItems();
        // Saved under the same key that onCreate reads, so the adapter's current items survive
        // recreation.
        outState.putParcelableArrayList("extra_list_persondetail", persons);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PersonDetail item = adapter.getItem(position);

        int photoIdentifier = R.id.photo;
        ImageView photo = (ImageView) view.findViewById(photoIdentifier);

        Bundle options = null;

        // Without an image no transition is set and options stays null, so the activity starts
        // without a scene transition.
        if (item.Image.hasImage()) {
            photoIdentifier = R.id.photo;
            View sharedElement = view.findViewById(photoIdentifier);
            // The row's photo view is the shared element, under the transition name
            // animation_identifier_images.
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    getActivity(),
                    sharedElement,
                    "animation_identifier_images"
            );
            options = optionsCompat.toBundle();
        }

        Activity activity = getActivity();

        ActivityIntents activityIntents = ActivityIntents.INSTANCE;
        Activity context = getActivity();
        // The row photo's tag, cast to String, is passed as the fourth argument of the star
        // intent.
        String audienceIdentifier = (String) photo.getTag();
        int identifier = item.Id;
        Intent intent = StarIntentFactory.createStarIntent(
                activityIntents,
                context,
                identifier,
                audienceIdentifier
        );
        ActivityCompat.startActivity(activity, intent, options);
    }
}
