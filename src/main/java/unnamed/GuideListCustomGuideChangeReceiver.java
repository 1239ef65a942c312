/*
 * Reacts to the custom guide change broadcast by rebuilding the guide list. The fragment's custom
 * guide entry exists only while stored guide ids are non-empty. The list loader is then restarted.
 */
package unnamed;

import elleria.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class GuideListCustomGuideChangeReceiver extends BroadcastReceiver {
	final GuideListFragment fragment;

	GuideListCustomGuideChangeReceiver(GuideListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The action is compared ignoring case.
		if ("action_custom_guid_change".equalsIgnoreCase(intent.getAction())) {
			if (!TextUtils.isEmpty(SessionLogout.getGuideIds(fragment.appContext))) {
				fragment.customGuide = new ChannelSection();
				fragment.customGuide.sortOrder = -1;
				fragment.customGuide.title = fragment.getString(R.string.my_tv_guide);
			} else {
				fragment.customGuide = null;
			}

			// Restart rather than init, because the earlier loader may already be destroyed and a
			// fresh load is needed.
			fragment.getLoaderManager().restartLoader(281016, null, fragment);
		}
	}
}
