/*
 * Copies WebView load progress into the fragment's progress bar and keeps the WebView hidden until
 * progress reaches 20.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgramGridWebChromeClient extends WebChromeClient {
    final ProgramGridFragment fragment;

    ProgramGridWebChromeClient(ProgramGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // For example, progress 15 hides the page and progress 20 or more shows it.
        if (newProgress < 20) {
            ViewUtils.hide(view);
        } else {
            ViewUtils.show(view);
        }

        this.fragment.progressBar.setProgress(newProgress);
    }
}
