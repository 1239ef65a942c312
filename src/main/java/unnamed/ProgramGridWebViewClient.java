/*
 * Reacts to the grid page's loads: the progress bar is shown when a page starts, and when a real
 * page finishes it is hidden, the grid moves to now and the now button becomes active. The three
 * error callbacks share one test and one response: they hide the header placeholders and the
 * WebView, blank the page, and show the reload control wired to ReloadCallback, which reruns
 * loadPage.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ProgramGridWebViewClient extends WebViewClient {
    final ProgramGridFragment fragment;

    ProgramGridWebViewClient(ProgramGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageStarted(WebView view, final String url, Bitmap favicon) {
        this.fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // The about:blank loads from loadPage and from error handling are skipped, so neither
        // hides the progress bar nor jumps to now.
        if (!url.equals("about:blank")) {
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.runJavascript("javascript:moveToNow(true);");
            this.fragment.nowButton.setActivated(true);
            this.fragment.primeButton.setActivated(false);
        }

    }

    @Override
    public final void onReceivedError(WebView view, final int errorCode, String description, final String failingUrl) {
        // An error is shown for status 500, for any code at or below zero, or for a code of 400 or
        // more on the page's own URL; WebViewClient's network error constants are negative, so
        // they match the <= 0 test. For example, a 404 on a sub-resource is ignored, while a 404
        // on the main URL is shown.
        if (errorCode == 500 || errorCode <= 0 || this.fragment.webView.getUrl().equals(failingUrl) && errorCode >= 400) {
            this.fragment.timeRow.getChildAt(0).setVisibility(View.GONE);
            this.fragment.channelRow.getChildAt(0).setVisibility(View.GONE);
            this.fragment.webView.setVisibility(View.GONE);
            // The header placeholders stay hidden until loadPage makes them visible again; the
            // WebView becomes visible again through ProgramGridWebChromeClient once progress
            // reaches 20.
            this.fragment.webView.loadUrl("about:blank");
            this.fragment.reload.show();
            // Each error sets a new ReloadCallback on the reload control.
            this.fragment.reload.setOnReloadClick(new ReloadCallback(fragment));
        }
    }

    @Override
    @TargetApi(23)
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // API 23 variant with the same test, taking the URL from the request and the code from the
        // error object.
        String failingUrl = request.getUrl().toString();
        int errorCode = error.getErrorCode();
        if (errorCode == 500 || errorCode <= 0 || this.fragment.webView.getUrl().equals(failingUrl) && errorCode >= 400) {
            this.fragment.timeRow.getChildAt(0).setVisibility(View.GONE);
            this.fragment.channelRow.getChildAt(0).setVisibility(View.GONE);
            this.fragment.webView.setVisibility(View.GONE);
            this.fragment.webView.loadUrl("about:blank");
            this.fragment.reload.show();
            this.fragment.reload.setOnReloadClick(new ReloadCallback(fragment));
        }
    }

    @Override
    @TargetApi(21)
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        String failingUrl = request.getUrl().toString();
        // The HTTP status of the response; a 500 replaces the page even when only a sub-resource
        // failed.
        int errorCode = errorResponse.getStatusCode();
        if (errorCode == 500 || errorCode <= 0 || this.fragment.webView.getUrl().equals(failingUrl) && errorCode >= 400) {
            this.fragment.timeRow.getChildAt(0).setVisibility(View.GONE);
            this.fragment.channelRow.getChildAt(0).setVisibility(View.GONE);
            this.fragment.webView.setVisibility(View.GONE);
            this.fragment.webView.loadUrl("about:blank");
            this.fragment.reload.show();
            this.fragment.reload.setOnReloadClick(new ReloadCallback(fragment));
        }
    }
}
