/*
 * Shows the search fragment's bottom bar while at least one channel is checked and hides it when
 * none are. The list's bottom padding follows the bar.
 */
package unnamed;

import elleria.R;

import android.view.View;
import android.widget.AdapterView;

final class SelectionItemClickListener implements AdapterView.OnItemClickListener {
	final ChannelSearchFragment fragment;

	SelectionItemClickListener(ChannelSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (fragment.listView.getCheckedItemIds().length > 0) {
			// Visibility checks stop the fade from being restarted on each tap while the bar is
			// already in the wanted state.
			if (fragment.bottomBar.getVisibility() == View.GONE) {
				AnimationHelper.fadeIn(fragment.bottomBar, 150L);

				fragment.listView.setPadding(0, 0, 0, fragment.getResources().getDimensionPixelSize(R.dimen.merge_bar_height));
			}
		} else if (fragment.bottomBar.getVisibility() == View.VISIBLE) {
			AnimationHelper.fadeOut(fragment.bottomBar, 150L);

			fragment.listView.setPadding(0, 0, 0, 0);
		}
	}
}
