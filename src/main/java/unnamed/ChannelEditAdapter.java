/*
 * Backs the reorderable channel list: remove and insert change its order, and each row caches its
 * title and icon views in a holder and loads the resized logo.
 */
package unnamed;

import elleria.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import elleria.library.model.gson.channel.ChannelLite;

/**
 * The channels of the guide being edited, in the user's order. Row ids are the channel ids, so the
 * list's checked ids name the selected channels.
 */
public final class ChannelEditAdapter extends ListItemAdapter<ChannelLite> {
	private final String baseUrl;
	private final ImageOptions imageOptions;

	ChannelEditAdapter(Context context) {
		super(context);
		// Computed once here so every row resizes logos with the same value instead of reading
		// resources on each bind.
		baseUrl = ImageLoaderUtils.getChannelImageSize(context.getResources());
		imageOptions = ImageLoaderUtils.createOptions(context.getResources(), R.dimen.channel_icon_size);
	}

	@Override
	public final boolean hasStableIds() {
		// Ids stay tied to the channel rather than its position, so after a move the checked ids
		// still follow their channels.
		return true;
	}

	@Override
	public final long getItemId(int position) {
		return getItem(position).Id;
	}

	public final void remove(ChannelLite channel) {
		items.remove(channel);
	}

	public final void insert(ChannelLite channel, int position) {
		items.add(position, channel);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View root;
		// A recycled row already carries its holder in the tag, so findViewById runs only for
		// newly inflated rows.
		if (convertView == null) {
			root = inflater.inflate(R.layout.item_channel_edit, parent, false);
			holder = new ViewHolder();
			holder.title = root.findViewById(R.id.title);
			holder.icon = root.findViewById(R.id.icon);
			root.setTag(holder);
		} else {
			root = convertView;
			holder = (ViewHolder) convertView.getTag();
		}

		ChannelLite channel = getItem(position);
		holder.title.setText(channel.Name);
		ImageViewExtensionsKt.loadImageWithOptions(holder.icon, channel.Image == null ? null : channel.Image.resizedUrl(baseUrl), imageOptions);
		return root;
	}
}
