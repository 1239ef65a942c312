/*
 * Handles navigation and page loads for the ad WebView. Each link opens outside the WebView: first
 * as a Custom Tab styled from the ad view's activity, otherwise through a view intent launched
 * from the application context. When a page finishes, a script sets the document background to the
 * ad view's backgroundColor, and the WebView's visibility is then set from the hidden flag.
 */
package unnamed;

import elleria.R;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import elleria.library.thirdparty.ligatus.LigAdViewBest;

/**
 * Un WebViewClient étendu pour les pubs Ligatus
 */
public final class LigAdWebViewClient extends WebViewClient {

    /**
     * Application context, kept so the fallback launch still works when the activity is gone.
     */
    private final Context appContext;
    final LigAdViewBest adView;
    /**
     * Est-il caché
     */
    private boolean hidden = false;

    public LigAdWebViewClient(LigAdViewBest adView, Context context) {
        super();
        this.adView = adView;
        this.appContext = context.getApplicationContext();
    }

    /**
     * Returning true stops the WebView from loading the URL itself; if opening throws, false lets
     * the WebView load it in place.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        try {
            openUri(Uri.parse(url));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // As in the string overload, exceptions here are caught.
        try {
            openUri(webResourceRequest.getUrl());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void openUri(Uri uri) {
        boolean launched;
        // activityRef may yield null, in which case no Custom Tab is tried.
        Activity activity = this.adView.activityRef.get();
        if (activity != null) {
            CustomTabsIntent.Builder bu;
            if (activity instanceof ToolbarProvider) {
                bu = new CustomTabsIntent.Builder(((ToolbarProvider) activity).getToolbar());
            } else {
                bu = new CustomTabsIntent.Builder();
            }
            bu.addDefaultShareMenuItem();
            bu.enableUrlBarHiding();
            bu.setStartAnimations(activity, R.anim.anim_in, R.anim.anim_out);
            bu.setExitAnimations(activity, R.anim.anim_in, R.anim.anim_out);
            bu.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            // launched stays false when the helper reports failure, so the view intent below is
            // used instead.
            launched = CustomTabsHelper.launchCustomTab(activity, bu.build(), uri);
        } else {
            launched = false;
        }
        if (!launched) {
            this.appContext.startActivity(ActivityIntents.viewUriIntent(this.appContext, uri));
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        int visibility = View.VISIBLE;
        super.onPageFinished(webView, url);

        // The color is placed inside single quotes in a javascript: URL.
        String script = "javascript:document.body.style.background=\'" + this.adView.backgroundColor + "\'";
        // Si c'est au moins KitKat
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // evaluateJavascript exists from KitKat on; older versions run the javascript: URL
            // through loadUrl.
            webView.evaluateJavascript(script, null);
        } else {
            webView.loadUrl(script);
        }

        // hidden stays false as written, so the page is shown.
        if (this.hidden) {
            visibility = View.GONE;
        }
        webView.setVisibility(visibility);
    }

}
