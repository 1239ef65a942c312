/*
 * Section handler for slideshows: for any identifier it gives a fixed preview icon and a new
 * SlideShowListFragment, and it builds a main-activity intent with the identifier under
 * extra_section_id.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import elleria.R;

/**
 * The slideshow section: the list of slideshows, opened in the main screen.
 */
public final class SlideShowSectionHandler implements DeepLinkHandler {

    @Override
    public int getIconRes(String identifier) {
        return R.drawable.default_preview;
    }

    @Override
    public Object createFragment(BaseAppCompatActivity context, String identifier) {
        return new SlideShowListFragment();
    }

    @Override
    public boolean canHandle(Uri uri) {
        // Returns false for every URI, so this handler never claims a link by matching it.
        return false;
    }

    @Override
    public Intent buildIntent(Activity activity, String identifier, Uri uri) {
        Intent intent = ActivityIntents.mainActivityIntent(activity);
        intent.putExtra("extra_section_id", identifier);
        return intent;
    }
}
