/*
 * Fragment whose view is a WebView created in code. The WebView follows the fragment's pause and
 * resume and is destroyed in onDestroy. getWebView returns it only between onCreateView and
 * onDestroyView.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public final class WebViewFragment extends Fragment {
    private WebView webView;
    private boolean webViewReady;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // A WebView kept from an earlier view creation is stopped and destroyed before a new one
        // is made.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }

        webView = new WebView(getActivity());
        webViewReady = true;
        return webView;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Forwarded so the WebView pauses with the fragment. It assumes onCreateView has run.
        webView.onPause();
    }

    @Override
    public final void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    public final void onDestroyView() {
        // The WebView object is kept until onDestroy, but getWebView returns null from here on.
        webViewReady = false;
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public final WebView getWebView() {
        return webViewReady ? webView : null;
    }
}
