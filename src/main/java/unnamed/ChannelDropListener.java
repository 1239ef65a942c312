/*
 * Applies a drag-and-drop reorder to the custom guide adapter: the dragged channel is removed from
 * its old position, inserted at the drop position, and the list is redrawn.
 */
package unnamed;

import com.mobeta.android.dslv.DragSortListView;

import elleria.library.model.gson.channel.ChannelLite;

final class ChannelDropListener implements DragSortListView.DropListener {
	final CustomGuideFragment fragment;

	ChannelDropListener(CustomGuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void drop(int from, int to) {
		// A drop back onto the same position changes nothing.
		if (from != to) {
			ChannelLite item = fragment.adapter.getItem(from);

			fragment.adapter.remove(item);
			fragment.adapter.insert(item, to);
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
