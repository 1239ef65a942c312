/*
 * Keeps the action mode in step with the list's checked items after each tap. Any checked item
 * starts the mode and updates its count, and no checked items ends an open mode.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
	final CustomGuideFragment fragment;

	ChannelItemClickListener(CustomGuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int checkedItemsCount = fragment.listView.getCheckedItemIds().length;
		if (checkedItemsCount > 0) {
			fragment.startActionMode();
			fragment.showSelectionCount(checkedItemsCount);
		} else if (fragment.actionMode != null) {
			fragment.actionMode.finish();
		}
	}
}
