package unnamed;

import android.support.v4.app.FragmentManager.OnBackStackChangedListener;

final class BackStackListener2 implements OnBackStackChangedListener {
    final BaseMenuFragment fragment;

    BackStackListener2(BaseMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackStackChanged() {
        // Re-applies the theme when navigation changes the back stack.
        this.fragment.updateTheme();
    }
}
