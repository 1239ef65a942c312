/*
 * Forwards the WebView's full-screen custom view requests to the activity hosting the article
 * fragment, but only when that activity implements CustomViewListener.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebChromeClient;

final class ArticleChromeClient extends WebChromeClient {
    final NewsDetailFragment fragment;

    ArticleChromeClient(NewsDetailFragment newsDetailFragment) {
        this.fragment = newsDetailFragment;
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        FragmentActivity activity = fragment.getActivity();
        // When the fragment is detached or the activity lacks the listener, the request is dropped
        // and the callback is never called.
        if (activity != null && (activity instanceof CustomViewListener)) {
            ((CustomViewListener) activity).showCustomView(view, customViewCallback);
        }
    }

    @Override
    public final void onHideCustomView() {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null && (activity instanceof CustomViewListener)) {
            ((CustomViewListener) activity).hideCustomView();
        }
    }
}
