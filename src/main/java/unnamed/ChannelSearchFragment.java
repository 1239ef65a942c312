/*
 * Lets the user search all channels and return a chosen set to the calling activity. The full list
 * is loaded once, sorted, and shown with letter headers, leaving out channels passed in as already
 * present. Query changes filter by name, and collapsing search restores the full list. Validate
 * returns the checked channels as an activity result, and cancel just finishes.
 */
package unnamed;

import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import elleria.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import elleria.library.model.gson.channel.ChannelLite;

import tv.zenbetix.library.customview.Progress;

public final class ChannelSearchFragment extends VisibilityAwareFragment implements SearchView.OnQueryTextListener, View.OnClickListener, LoaderCallbacks<LoaderResult<ArrayList<ChannelLite>>> {
	View bottomBar;
	ListView listView;

	private ChannelSearchAdapter adapter;
	/**
	 * The full unfiltered channel list from the loader; stays null until a successful load.
	 */
	ArrayList<ChannelLite> channels;
	private ArrayList<ChannelLite> extraChannels;
	private Progress progress;

	public ChannelSearchFragment() {
		super();
	}

	@Override
	public final void onLoadFinished(Loader<LoaderResult<ArrayList<ChannelLite>>> loader, LoaderResult<ArrayList<ChannelLite>> result) {
		// Views are touched only while attached; a failed result leaves the list as it was.
		if (isAdded()) {
			progress.hide(false);
			if (result.isSuccessful()) {
				channels = result.getData();
				displayChannels(channels);
			}
		}

		// Destroyed after delivery, even when detached, so the result is not delivered again.
		getLoaderManager().destroyLoader(5873);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		adapter = new ChannelSearchAdapter(getActivity());

		Bundle arguments = getArguments();
		if (arguments != null && arguments.containsKey("extra_channels")) {
			this.extraChannels = arguments.getParcelableArrayList("extra_channels");
		} else {
			// An empty list means no channels are excluded from display.
			this.extraChannels = new ArrayList<ChannelLite>(0);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_channel_selection, container, false);
		this.progress = root.findViewById(R.id.progress);
		this.listView = root.findViewById(R.id.list);

		this.bottomBar = root.findViewById(R.id.bar_bottom);
		this.bottomBar.findViewById(R.id.cancel).setOnClickListener(this);
		this.bottomBar.findViewById(R.id.validate).setOnClickListener(this);

		return root;
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.channel_search, menu);

		MenuItem searchMenuItem = menu.findItem(R.id.action_search);
		if (searchMenuItem != null) {
			searchMenuItem.setIcon(TintUtils.tintDrawable(searchMenuItem.getIcon(), getActivityColor(R.color.icon_tint)));

			searchMenuItem.setOnActionExpandListener(new SearchCollapseListener(this));

			SearchView searchView = (SearchView) searchMenuItem.getActionView();
			searchView.setQueryHint(getString(R.string.hint_search_channel));
			searchView.setOnQueryTextListener(this);
		}

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SelectionItemClickListener(this));

		// The load only starts when the adapter is empty, so a retained fragment does not reload.
		if (adapter.isEmpty()) {
			getLoaderManager().initLoader(5873, null, this);
		}
	}

	final void displayChannels(ArrayList<ChannelLite> data) {
		ArrayList<Object> entries = new ArrayList<>();
		if (data != null && !data.isEmpty()) {
			// Sorts the passed list in place, so channels itself is reordered when it is passed
			// in.
			Collections.sort(data);
			// Insert a header with the initial letter before each new group of channels
			String section = "";
			for (ChannelLite channel : data) {
				// Channel membership here relies on ChannelLite equality.
				if (!this.extraChannels.contains(channel)) {
					// Example: Alpha, Arte, Beta gives header A, Alpha, Arte, then header B, Beta,
					// because Arte starts with the current section A.
					if (section.isEmpty() || !channel.Name.toUpperCase(Locale.getDefault()).startsWith(section)) {
						section = channel.Name.substring(0, 1).toUpperCase(Locale.getDefault());
						entries.add(section);
					}

					entries.add(channel);
				}
			}
		}

		// An empty or null list still replaces the items, clearing the screen.
		adapter.replaceItems(entries, true);
	}

	@Override
	public final boolean onQueryTextChange(String newText) {
		// An empty query shows the whole list again instead of filtering on the empty string.
		if (TextUtils.isEmpty(newText)) {
			displayChannels(channels);
		} else {
			filterChannels(newText);
		}

		return true;
	}

	@Override
	public final boolean onQueryTextSubmit(String query) {
		if (getActivity() != null) {
			KeyboardUtils.hideKeyboard(getActivity());
		}

		if (TextUtils.isEmpty(query)) {
			displayChannels(channels);
		} else {
			filterChannels(query);
		}

		return true;
	}

	private void filterChannels(String query) {
		// Both needle and names are lowercased in the default locale, so matching is
		// case-insensitive substring search.
		String needle = query.toLowerCase(Locale.getDefault());

		ArrayList<ChannelLite> filteredItems = new ArrayList<>();
		if (channels != null) {
			for (ChannelLite t : channels) {
				if (t.Name.toLowerCase(Locale.getDefault()).contains(needle)) {
					filteredItems.add(t);
				}
			}
		}

		this.displayChannels(filteredItems);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel:
				getActivity().finish();
				break;

			case R.id.validate:
				final ArrayList<ChannelLite> selection = new ArrayList<>();
				final long[] ids = listView.getCheckedItemIds();
				// Before the channel list has loaded, or after it failed, nothing is chosen.
				if (this.channels != null) {
					for (ChannelLite item : this.channels) {
						// Channels are collected in the order of channels, and only those found
						// among the sorted checked ids.
						if (Arrays.binarySearch(ids, item.Id) >= 0) {
							selection.add(item);
						}
					}
				}

				Activity activity = getActivity();
				if (activity != null) {
					Intent intent = new Intent();
					// The result uses the same extra key that onCreate reads for excluded
					// channels.
					intent.putExtra("extra_channels", selection);

					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}
				break;
		}
	}

	@Override
	public final Loader<LoaderResult<ArrayList<ChannelLite>>> onCreateLoader(int id, Bundle args) {
		// Runs only when initLoader has no existing loader, so it marks the start of a fresh load.
		progress.show(false);
		return new AllChannelsLoader(appContext);
	}

	@Override
	public final void onLoaderReset(Loader<LoaderResult<ArrayList<ChannelLite>>> loader) { }
}
