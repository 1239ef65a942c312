package unnamed;

import android.text.TextUtils;

/**
 * The fragment responsible of handling the "main menu" where the user interacts with the application by navigating
 * through the screens.
 * Its menu items displays text and icons based on the application theme.
 */
public final class MainMenuFragment extends BaseMenuFragment {

    @Override
    public final String resolveMenuId(String fragmentSimpleName) {
        String selected = super.resolveMenuId(fragmentSimpleName);
        // Only consulted when the base mapping finds nothing; base mappings take priority.
        if (TextUtils.isEmpty(selected)) {
            // Some screens have no configuration in the menu, so try to match it manually
            if (fragmentSimpleName.equals(SlideShowListFragment.class.getSimpleName()))
                selected = "slideshow";
            else if (fragmentSimpleName.equals(NewsCategoriesFragment.class.getSimpleName()))
                selected = "news";
            else if (fragmentSimpleName.equals(VideoCategoriesFragment.class.getSimpleName()))
                selected = "video";

            // The base class already selected its own match, so only the screens matched here are
            // selected.
            if (!TextUtils.isEmpty(selected))
                selectItemById(selected);
        }
        return selected;
    }
}
