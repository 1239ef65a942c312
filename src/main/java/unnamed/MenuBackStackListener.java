/*
 * Re-applies the menu fragment's theme on each back stack change; BaseMenuFragment adds it in
 * onAttach and removes it in onDetach.
 */
package unnamed;

import android.support.v4.app.FragmentManager.OnBackStackChangedListener;

final class MenuBackStackListener implements OnBackStackChangedListener {
    final BaseMenuFragment fragment;

    MenuBackStackListener(BaseMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackStackChanged() {
        this.fragment.updateTheme();
    }
}
