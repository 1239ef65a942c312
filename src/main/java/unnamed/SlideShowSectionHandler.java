package unnamed;

import elleria.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The slideshow section: the paged list of slideshows, opened from the drawer as "slideshow".
 */
public final class SlideShowSectionHandler implements DeepLinkHandler {

    @Override
    public int getIconRes(String identifier) {
        return R.drawable.ic_menu_slideshow;
    }

    @Override
    public Object createFragment(BaseActivity2 activity, String identifier) {
        return new SlideShowListFragment();
    }

    /**
     * No web address leads to the list, so links never pick this handler.
     */
    @Override
    public boolean canHandle(Uri uri) {
        return false;
    }

    @Override
    public Intent buildIntent(Activity activity, String identifier, Uri uri) {
        Intent intent = ActivityIntents.mainActivityIntent(activity);
        intent.putExtra("extra_section_id", identifier);
        return intent;
    }
}
