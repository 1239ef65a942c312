/*
 * Opens a category when one of its guide rows is tapped. Header strings are ignored. A tapped
 * ChannelSection opens a CustomGuideFragment in the container, on the back stack, with the
 * section's channels as arguments when it has any.
 */
package unnamed;

import elleria.R;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

final class GuideItemClickListener implements AdapterView.OnItemClickListener {
	final GuideListFragment fragment;

	GuideItemClickListener(GuideListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object object = fragment.adapter.getItem(position);
		if (object instanceof ChannelSection) {
			FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
			// The back stack entry lets Back return to the guide list.
			transaction.setCustomAnimations(R.anim.push_in_left, R.anim.stay).addToBackStack("content");

			ChannelSection item = (ChannelSection) object;
			CustomGuideFragment customGuideFragment = new CustomGuideFragment();
			// The custom guide row has no channels set, so its fragment gets no arguments.
			if (item.channels != null) {
				Bundle args = new Bundle();
				args.putParcelableArrayList("extra_channels", item.channels);
				customGuideFragment.setArguments(args);
			}

			transaction.replace(R.id.container, customGuideFragment, "content").commit();
		}
	}
}
