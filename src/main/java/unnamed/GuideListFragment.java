/*
 * Shows the guide list: an optional "my guide" entry under a settings header, followed by loaded
 * categories under their own header. A loader fetches the categories, and the result is merged
 * with the custom guide entry into the adapter. A broadcast receiver, registered while the view
 * exists, rebuilds the list when the custom guide changes. Users who are not logged in get a login
 * prompt on create.
 */
package unnamed;

import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import elleria.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import tv.zenbetix.library.customview.Progress;

public final class GuideListFragment extends VisibilityAwareFragment implements LoaderCallbacks<LoaderResult<ArrayList<ChannelSection>>> {
	private ListView listView;
	private Progress progress;

	ChannelAdapter adapter;
	/**
	 * Built only when stored guide ids exist; a sortOrder of -1 makes the adapter show it with the
	 * fixed logo.
	 */
	ChannelSection customGuide;

	/**
	 * Created once per fragment and registered only between onViewCreated and onDestroyView.
	 */
	private BroadcastReceiver changeReceiver = new GuideListCustomGuideChangeReceiver(this);

	public GuideListFragment() {
		super();
	}

	@Override
	public final void onLoadFinished(Loader<LoaderResult<ArrayList<ChannelSection>>> loader, LoaderResult<ArrayList<ChannelSection>> result) {
		if (isAdded()) {
			progress.hide(false);

			// The custom guide comes first, so it stays visible even when the category load fails.
			ArrayList<Object> items = new ArrayList<>();
			if (customGuide != null) {
				items.add(getString(R.string.my_settings));
				items.add(customGuide);
			}

			if (result.isSuccessful()) {
				items.add(getString(R.string.categories));
				items.addAll(result.getData());
			}

			adapter.replaceItems(items, true);
		}

		// Destroyed after delivery so a later restartLoader from the receiver starts a fresh
		// request.
		getLoaderManager().destroyLoader(281016);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Falls back to the application context when no activity is attached yet.
		Context context = getActivity() == null ? appContext : getActivity();
		adapter = new ChannelAdapter(context);

		if (!SessionLogout.getSession(appContext).isLoggedIn()) {
			SessionLogout.showLoginDialog(context, this, getString(R.string.login_hint_title_customize), getString(R.string.login_hint_customize));
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_list_guide, container, false);
		progress = root.findViewById(R.id.guide_progress);
		listView = root.findViewById(R.id.guide_list);
		return root;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Paired with the unregister in onDestroyView, so broadcasts never reach a fragment
		// without views.
		BroadcastRegistrar.registerAction(appContext, changeReceiver, "action_custom_guid_change");
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView.setAdapter(adapter);

		// Set before the load starts so onLoadFinished can place it at the top.
		if (!TextUtils.isEmpty(SessionLogout.getGuideIds(appContext))) {
			customGuide = new ChannelSection();
			customGuide.sortOrder = -1;
			customGuide.title = getString(R.string.my_tv_guide);
		}

		// Skips the load when the adapter already holds items.
		if (adapter.isEmpty()) {
			getLoaderManager().initLoader(281016, null, this);
		}

		listView.setOnItemClickListener(new GuideItemClickListener(this));
	}

	@Override
	public final void onDestroyView() {
		BroadcastRegistrar.unregister(appContext, changeReceiver);
		super.onDestroyView();
	}

	@Override
	public final Loader<LoaderResult<ArrayList<ChannelSection>>> onCreateLoader(int id, Bundle args) {
		progress.show(false);
		return new GuideListLoader(appContext);
	}

	@Override
	public final void onLoaderReset(Loader<LoaderResult<ArrayList<ChannelSection>>> loader) { }
}
