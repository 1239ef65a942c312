/*
 * Renders a mixed list of String section headers and ChannelSection rows with two recycled view
 * types. Headers are plain titles and are not clickable. Section rows show a title and an icon:
 * either a fixed tinted logo for the user's own guide or an image loaded from the section's URL.
 */
package unnamed;

import elleria.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.widget.ImageViewCompat;
import android.view.View;
import android.view.ViewGroup;

public class ChannelAdapter extends ListItemAdapter<Object> {
	private final String baseUrl;
	/**
	 * Image options sized to the channel icon dimension, shared by every row's load.
	 */
	private final ImageOptions imageOptions;

	ChannelAdapter(Context context) {
		super(context);

		baseUrl = ImageLoaderUtils.getChannelImageSize(context.getResources());
		imageOptions = ImageLoaderUtils.createOptions(context.getResources(), R.dimen.channel_icon_size);
	}

	@Override
	public final boolean isEnabled(int position) {
		// Only section rows (type 1) are clickable; header strings are not.
		return getItemViewType(position) == 1;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		// Type 0 is a String header, type 1 is anything else, treated as a ChannelSection in
		// getView.
		return items.get(position) instanceof String ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);

		ViewHolder holder;
		View root;
		// A recycled convertView always has the same view type as this position, so its holder has
		// the fields that type needs.
		if (convertView == null) {
			holder = new ViewHolder();
			if (type == 0) {
				root = inflater.inflate(R.layout.item_section, parent, false);
				holder.title = root.findViewById(R.id.title);
			} else {
				root = inflater.inflate(R.layout.item_channel, parent, false);
				holder.title = root.findViewById(R.id.title);
				holder.icon = root.findViewById(R.id.icon);
			}

			root.setTag(holder);
		} else {
			root = convertView;
			holder = (ViewHolder) convertView.getTag();
		}

		Object object = getItem(position);
		if (type == 1) {
			ChannelSection item = (ChannelSection) object;
			// A negative sort order marks the user's own guide, shown with a fixed icon
			if (item.sortOrder < 0) {
				// A pending load is cancelled so it cannot replace the fixed logo on this recycled
				// view.
				ImageViewExtensionsKt.cancelRequest(holder.icon);
				holder.icon.setImageResource(R.drawable.ic_logo_inverted);
				ImageViewCompat.setImageTintList(holder.icon, ColorStateList.valueOf(Color.parseColor("#313233")));
			} else {
				// The tint is cleared because a recycled view may still carry the custom guide's
				// grey tint.
				ImageViewCompat.setImageTintList(holder.icon, null);
				ImageViewExtensionsKt.loadImageWithOptions(holder.icon, item.image.resizedUrl(baseUrl), imageOptions);
			}

			holder.title.setText(item.title);
		} else {
			holder.title.setText((String) object);
		}

		return root;
	}
}
