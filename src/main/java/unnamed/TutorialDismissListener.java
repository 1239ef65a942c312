/*
 * Dismisses the drawer tutorial: it stores pref_tuto_drawer_seen as true, then removes the
 * fragment. The removal allows state loss, so it isn't rejected after the host has saved its
 * state.
 */
package unnamed;

import android.view.View;

final class TutorialDismissListener implements View.OnClickListener {
	final DrawerTutorialFragment fragment;

	TutorialDismissListener(DrawerTutorialFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		PreferenceHelper.putBoolean(this.fragment.appContext, "pref_tuto_drawer_seen", Boolean.TRUE);
		this.fragment.getFragmentManager().beginTransaction().remove(this.fragment).commitAllowingStateLoss();
	}
}
