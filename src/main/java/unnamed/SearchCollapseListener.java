/*
 * Restores the full channel list in the search fragment when the search action view collapses.
 */
package unnamed;

import android.view.MenuItem;

final class SearchCollapseListener implements MenuItem.OnActionExpandListener {
	final ChannelSearchFragment fragment;

	SearchCollapseListener(ChannelSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onMenuItemActionExpand(MenuItem item) {
		// Returning true lets the search view expand.
		return true;
	}

	@Override
	public final boolean onMenuItemActionCollapse(MenuItem item) {
		fragment.displayChannels(fragment.channels);
		return true;
	}
}
