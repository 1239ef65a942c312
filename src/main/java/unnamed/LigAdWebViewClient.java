package unnamed;

import elleria.R;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import elleria.library.thirdparty.ligatus.LigAdViewBest;

/**
 * Un WebViewClient étendu pour les pubs Ligatus
 */
public final class LigAdWebViewClient extends WebViewClient {

    private final Context appContext;
    final LigAdViewBest adView;
    /**
     * Est-il caché
     */
    private boolean hidden = false;

    public LigAdWebViewClient(LigAdViewBest ladv, Context ctxt) {
        super();
        this.adView = ladv;
        this.appContext = ctxt.getApplicationContext();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        try {
            openUri(Uri.parse(str));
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
        boolean z;
        Object[] objArr = new Object[1];
        objArr[0] = uri.toString();
        // The activity is held weakly; once it is gone the custom tab is skipped.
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
            z = CustomTabsHelper.launchCustomTab(activity, bu.build(), uri);
        } else {
            z = false;
        }
        // Falls back to a plain view intent through the application context when no custom tab
        // could be launched.
        if (!z) {
            this.appContext.startActivity(ActivityIntents.viewUriIntent(this.appContext, uri));
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        int i = 0;
        super.onPageFinished(webView, str);
        Object[] objArr = new Object[1];
        objArr[0] = str;

        // The ad view's backgroundColor is inserted into the script unescaped, inside single
        // quotes.
        String StringbTemp = "javascript:document.body.style.background=\'" + this.adView.backgroundColor + "\'";
        // Si c'est au moins KitKat
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(StringbTemp, null);
        } else {
            webView.loadUrl(StringbTemp);
        }

        // 8 is View.GONE and 0 is View.VISIBLE; hidden stays false as written, so the page is
        // shown.
        if (this.hidden) {
            i = 8;
        }
        webView.setVisibility(i);
    }

}
