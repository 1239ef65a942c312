/*
 * Contract for a route target: an icon for each identifier, a fragment or intent to show it, and
 * URI matching.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public interface DeepLinkHandler {
  int getIconRes(String identifier);

  Object createFragment(BaseAppCompatActivity context, String identifier);

  boolean canHandle (Uri uri);
  
  Intent buildIntent(Activity activity, String identifier, Uri uri);
}
