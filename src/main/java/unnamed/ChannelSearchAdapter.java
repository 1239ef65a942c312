package unnamed;

import elleria.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import elleria.library.model.gson.channel.ChannelLite;

/**
 * Channels to pick from, under String headers of their initial letter (row types as in
 * ChannelAdapter). Channel rows are checkable and carry the channel id as row id.
 */
public final class ChannelSearchAdapter extends ChannelAdapter {

	ChannelSearchAdapter(Context context) {
		super(context);
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final long getItemId(int position) {
		Object item = getItem(position);
		// Headers get negative ids, which no channel has.
		return item instanceof ChannelLite ? ((ChannelLite) item).Id : -1 - position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);
		View root = convertView;
		if (root == null) {
			root = inflater.inflate(type == 0 ? R.layout.item_section : R.layout.item_channel_check, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.title = root.findViewById(R.id.title);
			root.setTag(holder);
		}

		Object item = getItem(position);
		((ViewHolder) root.getTag()).title.setText(type == 0 ? (String) item : ((ChannelLite) item).Name);
		return root;
	}
}
