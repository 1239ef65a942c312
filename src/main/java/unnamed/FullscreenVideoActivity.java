/*
 * Shows a WebChromeClient custom view, such as fullscreen video, over the activity. showCustomView
 * wraps the view in a FullscreenContainer added on top of the content, and hideCustomView removes
 * it and notifies WebChromeClient through the stored callback. The container field doubles as the
 * "showing" flag, and both pausing and pressing back leave the custom view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

@SuppressWarnings("deprecation")
public class FullscreenVideoActivity extends BaseActivity implements CustomViewListener {

    /**
     * A single shared MATCH_PARENT params object is used both for the inner view and for the
     * container.
     */
    private static final FrameLayout.LayoutParams fullscreenParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    private WebChromeClient.CustomViewCallback customViewCallback;

    private ViewGroup customViewContainer;

    @Override
    public final void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one custom view is shown at a time. A second request is refused by reporting it
        // hidden straight away.
        if (customViewContainer != null) {
            callback.onCustomViewHidden();
            return;
        }

        customViewContainer = new FullscreenContainer(this);
        customViewContainer.addView(view, fullscreenParams);

        setLowProfile(true);

        customViewCallback = callback;
        addContentView(customViewContainer, fullscreenParams);
    }

    @Override
    public final void hideCustomView() {
        if (customViewContainer == null) return;

        // Remove the custom view from its container.
        ((ViewGroup) customViewContainer.getParent()).removeView(customViewContainer);
        // This must run before the container is cleared, because setLowProfile does nothing once
        // the field is null.
        setLowProfile(false);
        customViewContainer = null;
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }


    private boolean hasCustomView() {
        return customViewContainer != null;
    }

    private void setLowProfile(boolean enabled) {
        if (customViewContainer == null) return;

        if (enabled) {
            customViewContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            customViewContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    public void onPause() {
        // Leave the custom view when the activity is paused.
        if (hasCustomView()) {
            hideCustomView();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back closes the custom view only while a callback is held. Otherwise normal back
        // handling runs.
        if (hasCustomView() && customViewCallback != null) {
            hideCustomView();
        } else {
            super.onBackPressed();
        }
    }

}
