/*
 * Shows or hides a full-screen view from a WebChromeClient.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;

public interface CustomViewListener {
    void hideCustomView();

    void showCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback);
}
