/*
 * Lets the user edit an ordered, drag-sortable list of channels held in a ChannelEditAdapter. The
 * list is filled from the "extra_channels" argument, from a loader when no channels were passed,
 * or from the add-channels activity result. Validating joins the channel ids into a
 * comma-separated string for SessionLogout.updateGuide, sets a result message when the activity
 * was started for result, then finishes the activity. Select-all drives a support ActionMode, and
 * hasChanges compares the adapter against the channels passed at creation.
 */
package unnamed;

import android.support.v4.app.LoaderManager.LoaderCallbacks;
import elleria.R;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import elleria.library.model.gson.channel.ChannelLite;
import elleria.ui.custom_guide.ActivityCustomGuideAddChannels;

import tv.zenbetix.library.customview.Progress;

public final class CustomGuideFragment extends VisibilityAwareFragment implements View.OnClickListener {
	private final int loaderId = 1425;

	/**
	 * Baseline list taken from the arguments; while it is null, hasChanges reports no changes.
	 */
	ArrayList<ChannelLite> savedChannels = null;

	ChannelEditAdapter adapter;
	DragSortListView listView;
	Progress progress;

	ActionMode actionMode;
	View bottomBar;

	private final DragSortListView.DropListener dropListener = new ChannelDropListener(this);
	private final ActionMode.Callback actionModeCallback = new ChannelActionModeCallback(this);
	private LoaderCallbacks<ArrayList<ChannelLite>> loaderCallbacks = new ChannelLoaderCallbacks(this);

	public CustomGuideFragment() {}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// A retained instance is not recreated on configuration change, so the adapter and
		// savedChannels survive rotation without reloading.
		setRetainInstance(true);

		adapter = new ChannelEditAdapter(getActivity());

		Bundle arguments = getArguments();
		if (arguments != null) {
			savedChannels = arguments.getParcelableArrayList("extra_channels");
			adapter.replaceItems(savedChannels, false);
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK add-channels result carrying "extra_channels" replaces the whole list; an OK
		// result without that extra is ignored, and any other result goes to super.
		if (requestCode == AppConfig.requestCodeAddChannels.intValue() && resultCode == Activity.RESULT_OK) {
			if (data != null && data.hasExtra("extra_channels")) {
				ArrayList<ChannelLite> channels = data.getParcelableArrayListExtra("extra_channels");

				adapter.replaceItems(channels, false);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_channel_edition, container, false);
		listView = root.findViewById(R.id.drag_sort_list);
		bottomBar = root.findViewById(R.id.bar_bottom);
		listView.setEmptyView(root.findViewById(R.id.empty_layout));

		progress = root.findViewById(R.id.progress);

		return root;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The loader runs only when the arguments gave no channels, either a null or an empty
		// list.
		if (savedChannels == null || savedChannels.isEmpty()) {
			getLoaderManager().initLoader(loaderId, null, loaderCallbacks);
		}

		// Runs after onCreateView, so listView and bottomBar are already bound here.
		listView.setAdapter(adapter);
		listView.setDropListener(dropListener);
		listView.setItemsCanFocus(false);

		bottomBar.findViewById(R.id.cancel).setOnClickListener(this);
		bottomBar.findViewById(R.id.validate).setOnClickListener(this);

		listView.setOnItemClickListener(new ChannelItemClickListener(this));
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.channel_edition, menu);

		MenuItem addMenuItem = menu.findItem(R.id.action_add_channel);
		if (addMenuItem != null) {
			addMenuItem.setIcon(TintUtils.tintDrawable(addMenuItem.getIcon(), getActivityColor(R.color.icon_tint)));
		}

		MenuItem menuSelectAll = menu.findItem(R.id.action_select_all);
		if (menuSelectAll != null) {
			menuSelectAll.setIcon(TintUtils.tintDrawable(menuSelectAll.getIcon(), getActivityColor(R.color.icon_tint)));
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_select_all:
				this.toggleSelectAll();
				return true;

			case R.id.action_add_channel:
				Intent intent = new Intent(getActivity(), ActivityCustomGuideAddChannels.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The current adapter items go to the add screen, and the list it returns replaces
				// them in onActivityResult.
				intent.putParcelableArrayListExtra("extra_channels", adapter.getItems());
				startActivityForResult(intent, AppConfig.requestCodeAddChannels.intValue());
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel:
				getActivity().finish();
				break;

			case R.id.validate:
				progress.show(true);

				// Ids are joined in adapter order, so ids 4, 7 and 9 give "4,7,9", and an empty
				// list gives an empty string.
				final StringBuilder stringBuilder = new StringBuilder();
				final ArrayList<ChannelLite> channels = adapter.getItems();
				boolean first = true;
				for (ChannelLite channel : channels) {
					if (!first) {
						stringBuilder.append(",");
					}

					stringBuilder.append(channel.Id);
					first = false;
				}

				SessionLogout.updateGuide(appContext, stringBuilder.toString(), channels, true);

				// The result is only set when the activity was started for result, since otherwise
				// nothing receives it.
				if (getActivity().getCallingActivity() != null) {
					Intent data = new Intent();
					// Two or more channels use the "several" string, while one or zero use the
					// "one" string.
					if (channels.size() > 1) {
						data.putExtra("message", getString(R.string.format_toast_update_channels_several, channels.size()));
					} else {
						data.putExtra("message", getString(R.string.format_toast_update_channels_one, channels.size()));
					}

					AnalyticsTracker.sendEvent(appContext, R.string.analytics_cat_customize_categories, channels.size());
					getActivity().setResult(Activity.RESULT_OK, data);
				}

				// Finishing is skipped when the fragment is no longer attached to its activity.
				if (isAdded()) {
					getActivity().finish();
				}
				break;
		}
	}

	/**
	 * The title is the count followed by the plural form, for example "3 " plus the quantity
	 * string for 3; it does nothing without an action mode.
	 */
	final void showSelectionCount(int count) {
		if (actionMode != null) {
			actionMode.setTitle(count + " " + getResources().getQuantityString(R.plurals.selection_channels, count));
		}
	}

	final void startActionMode() {
		final BaseActivity activity = (BaseActivity) getActivity();
		// Guards against starting a second action mode while one is active.
		final boolean started = actionMode != null;
		if (!started && activity != null) {
			actionMode = activity.startSupportActionMode(actionModeCallback);
		}
	}

	final void toggleSelectAll() {
		// With an empty adapter, 0 checked equals 0 rows, so this takes the clearing branch.
		boolean isAllChecked = listView.getCheckedItemIds().length == adapter.getCount();
		if (isAllChecked) {
			if (actionMode != null) {
				actionMode.finish();
			} else {
				// Without an action mode the choices are cleared here, and requestLayout redraws
				// the rows so they lose their checked state.
				listView.clearChoices();
				listView.requestLayout();
			}
		} else {
			// Every row is checked first, so the title shown afterwards equals the adapter count.
			int count = adapter.getCount();
			for (int index = 0; index < count; index++) {
				listView.setItemChecked(index, true);
			}

			startActionMode();
			showSelectionCount(count);
		}
	}

	public final void checkVisibility() {
		if (actionMode != null) {
			actionMode.finish();
		}

		Integer colorFrom = getActivityColor(R.color.blue_dark);
		Integer colorTo = getActivityColor(R.color.blue);
		// Animates from the normal color to the dark color and back over 600 ms; each frame is
		// passed to BackgroundColorUpdateListener.
		ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorTo, colorFrom, colorTo);
		colorAnimation.addUpdateListener(new BackgroundColorUpdateListener(this));
		colorAnimation.setDuration(600);
		colorAnimation.start();
	}

	public final boolean hasChanges() {
		if (savedChannels == null) {
			return false;
		}

		// Order matters: the lists [A, B] and [B, A] differ at index 0, so a drag reorder alone
		// counts as a change.
		List<ChannelLite> currentChannels = adapter.getItems();
		if (currentChannels.size() != savedChannels.size()) {
			return true;
		}

		int index = 0;
		for (ChannelLite channel : currentChannels) {
			if (!channel.equals(savedChannels.get(index))) {
				return true;
			}

			++index;
		}

		return false;
	}
}
