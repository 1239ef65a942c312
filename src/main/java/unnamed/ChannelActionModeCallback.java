/*
 * Drives the multi-select action mode of the custom guide list. Entering the mode hides the bottom
 * bar and shows an editing hint. Delete removes every checked channel from the adapter's list and
 * ends the mode. Ending the mode clears the checks and brings the bar back.
 */
package unnamed;

import elleria.R;

import android.graphics.Color;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

import elleria.library.model.gson.channel.ChannelLite;

final class ChannelActionModeCallback implements ActionMode.Callback {
	final CustomGuideFragment fragment;

	ChannelActionModeCallback(CustomGuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.getMenuInflater().inflate(R.menu.channel_edition_action_mode, menu);

		MenuItem selectAllMenuItem = menu.findItem(R.id.action_select_all);
		if (selectAllMenuItem != null) {
			// Tinted white so the select-all icon shows on the action mode bar.
			selectAllMenuItem.setIcon(TintUtils.tintDrawable(selectAllMenuItem.getIcon(), Color.WHITE));
		}

		if (fragment.bottomBar != null) {
			AnimationHelper.fadeOut(fragment.bottomBar, 150L);

			// With the bar faded out, the bottom padding that kept rows clear of it is dropped.
			fragment.listView.setPadding(0, 0, 0, 0);
		}

		final BaseActivity activity = (BaseActivity) fragment.getActivity();
		if (activity != null) {
			String message = fragment.getString(R.string.edit_hint);
			// Any earlier toast on the activity is cancelled first, so repeated entries into the
			// mode do not queue up hints.
			if (activity.toast != null) {
				activity.toast.cancel();
			}

			activity.toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
			activity.toast.show();
		}

		return true;
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework the menu was not changed on prepare.
		return false;
	}

	@Override
	public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		if (item.getItemId() == R.id.action_delete_channel) {
			ArrayList<ChannelLite> channels = fragment.adapter.getItems();
			long[] ids = fragment.listView.getCheckedItemIds();

			final ArrayList<ChannelLite> itemsToRemove = new ArrayList<>();
			for (ChannelLite channel : channels) {
				// Binary search needs the checked id array in ascending order; a channel is
				// removed when its Id is found.
				if (Arrays.binarySearch(ids, channel.Id) >= 0) {
					itemsToRemove.add(channel);
				}
			}

			// Removal works on the adapter's own list, so the notify below is what refreshes the
			// view.
			channels.removeAll(itemsToRemove);

			fragment.listView.clearChoices();
			fragment.listView.requestLayout();
			fragment.adapter.notifyDataSetChanged();

			// Finishing the mode runs onDestroyActionMode, which clears choices again and restores
			// the bar.
			fragment.actionMode.finish();
			return true;
		}

		if (item.getItemId() == R.id.action_select_all) {
			fragment.toggleSelectAll();
			return true;
		}

		return false;
	}

	@Override
	public final void onDestroyActionMode(ActionMode mode) {
		// The mode can end after the fragment is detached, when getResources would throw, so all
		// view work is skipped then.
		if (fragment.isAdded()) {
			fragment.listView.clearChoices();
			fragment.listView.requestLayout();

			if (fragment.bottomBar != null) {
				AnimationHelper.fadeIn(fragment.bottomBar, 150L);

				// Bottom padding equal to the bar height keeps the last rows from sitting under
				// the restored bar.
				fragment.listView.setPadding(0, 0, 0, fragment.getResources().getDimensionPixelSize(R.dimen.merge_bar_height));
			}

			fragment.actionMode = null;
		}
	}
}
