/*
 * Stops the article WebView from navigating by itself: every link goes to openUrl, which sends it
 * to an in-app scheme screen, a custom tab, another app or an error toast. It also cancels loads
 * whose certificate fails validation. After each page finishes, it asks the fragment to let the
 * WebView size itself to the new content.
 */
package unnamed;

import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import elleria.R;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import elleria.ui.main.SchemeActivity;

final class ArticleWebViewClient extends WebViewClient {
    final NewsDetailFragment fragment;

    ArticleWebViewClient(NewsDetailFragment newsDetailFragment) {
        this.fragment = newsDetailFragment;
    }

    /**
     * Callback used before API 21; returning true in both variants means the WebView never loads
     * the tapped URL itself.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        openUrl(Uri.parse(url));
        return true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        openUrl(webResourceRequest.getUrl());
        return true;
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Content behind a certificate that failed validation is never loaded
        sslErrorHandler.cancel();
    }

    /**
     * Setting the height back to WRAP_CONTENT after each load lets the layout measure the WebView
     * against the content just rendered.
     */
    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        fragment.resetWebViewHeight();
    }

    /**
     * Routing order: a URL with an empty scheme is ignored; a scheme SchemeActivity recognises
     * opens that activity with the URI as data; a scheme containing "file", or one no app
     * resolves, shows the long default error toast; anything else goes to a custom tab when the
     * scheme starts with "http" (so https too), falling back to the plain VIEW intent with
     * FLAG_ACTIVITY_NEW_TASK if the tab cannot launch or the scheme is not http.
     */
    private void openUrl(Uri uri) {
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String scheme = uri.getScheme();
        if (!TextUtils.isEmpty(scheme)) {
            if (SchemeActivity.isKnownScheme(scheme)) {
                Intent schemeIntent = ActivityIntents.schemeIntent(fragment.requireContext());
                schemeIntent.putExtra("extra_clear_task", false);
                schemeIntent.setData(uri);
                fragment.startActivity(schemeIntent);
            } else if (scheme.contains("file") || !unnamed.IntentUtils.canResolve(intent, fragment.requireContext())) {
                Toast.makeText(fragment.requireContext(), R.string.error_message_is_default, Toast.LENGTH_LONG).show();
            } else {
                FragmentActivity requireActivity = fragment.requireActivity();
                // The builder takes the host's toolbar when the activity is a ToolbarProvider;
                // start and exit reuse the same in/out animation pair and the toolbar is coloured
                // with action_text_color.
                CustomTabsIntent.Builder builder = requireActivity instanceof ToolbarProvider ? new CustomTabsIntent.Builder(((ToolbarProvider) requireActivity).getToolbar()) : new CustomTabsIntent.Builder();
                builder.addDefaultShareMenuItem();
                builder.setStartAnimations(requireActivity, R.anim.anim_in, R.anim.anim_out);
                builder.setExitAnimations(requireActivity, R.anim.anim_in, R.anim.anim_out);
                builder.setToolbarColor(ContextCompat.getColor(requireActivity, R.color.action_text_color));
                if (!scheme.startsWith("http") || !unnamed.CustomTabsHelper.launchCustomTabCompat(requireActivity, builder.build(), uri)) {
                    fragment.startActivity(intent);
                }
            }
        }
    }
}
