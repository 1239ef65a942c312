/*
 * Shows a TV program grid as a web page in a WebView, with native time and channel header rows
 * kept scroll-synchronised with it. Setup runs across lifecycle callbacks: onCreate reads the
 * timestamp, onCreateView finds the views, and onActivityCreated wires listeners, WebView settings
 * and clients before calling loadPage. loadPage resets the headers and loads a grid URL built from
 * the timestamp and channel id. The web and chrome clients and ReloadCallback read this fragment's
 * package-private views to show progress, errors and a reload control, and the now and prime
 * buttons drive the page through runJavascript.
 */
package unnamed;

import com.google.gson.Gson;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.File;

import elleria.App;
import elleria.section.programgridhtml.ui.view.ObservableHorizontalScrollView;
import elleria.section.programgridhtml.ui.view.ObservableScrollView;
import elleria.section.programgridhtml.ui.view.ObservableWebView;

import tv.zenbetix.library.customview.Reload;

public final class ProgramGridFragment extends VisibilityAwareFragment implements View.OnClickListener, ScrollViewListener {
    ProgressBar progressBar;
    ObservableWebView webView;
    LinearLayout channelRow;
    LinearLayout timeRow;
    ImageButton nowButton;
    ImageButton primeButton;
    ObservableHorizontalScrollView horizontalScrollView;
    Reload reload;
    /**
     * Unix time in seconds; it is multiplied by 1000 wherever milliseconds are needed.
     */
    private long timestamp;
    /**
     * A negative id, including the initial -1, makes loadPage add guide ids from SessionLogout to
     * the grid URL.
     */
    private int channelId = -1;
    private ObservableScrollView verticalScrollView;
    private JsBridge javascriptBridge;
    String basePath;
    ImageOptions options;
    Gson settings;

    /**
     * The timestamp is stored in the arguments and read back in onCreate.
     */
    public static Fragment newInstance(long timestamp) {
        Fragment programFragment = new ProgramGridFragment();
        Bundle args = new Bundle();
        args.putLong("extra_timestamp", timestamp);
        programFragment.setArguments(args);
        return programFragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.basePath = ImageLoaderUtils.getChannelImageSize(this.getResources());
        this.options = ImageLoaderUtils.createOptions(this.getResources(), 2131165480);
        Bundle args = this.getArguments();

        // Current time in seconds, used only when the arguments carry no timestamp; getArguments
        // must not be null, so the fragment needs arguments such as those set by newInstance.
        long currentTimestamp = System.currentTimeMillis() / 1000L;
        this.timestamp = args.getLong("extra_timestamp", currentTimestamp);
        this.settings = App.getComponent().getJsonConverter();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558518, container, false);
        View rowView = view.findViewById(2131361844);
        this.timeRow = (LinearLayout)rowView;
        rowView = view.findViewById(2131361845);
        this.channelRow = (LinearLayout)rowView;
        // The header rows' direct parents must be the observable scroll views, or these casts
        // throw ClassCastException.
        ViewParent timeRowParent = this.timeRow.getParent();
        this.verticalScrollView = (ObservableScrollView)timeRowParent;
        ViewParent channelRowParent = this.channelRow.getParent();
        this.horizontalScrollView = (ObservableHorizontalScrollView) channelRowParent;
        View webview = view.findViewById(2131361846);
        this.webView = (ObservableWebView) webview;
        View nowButtonView = view.findViewById(2131361842);
        this.nowButton = (ImageButton) nowButtonView;
        View primeButtonView = view.findViewById(2131361843);
        this.primeButton = (ImageButton) primeButtonView;
        View progressBarView = view.findViewById(2131362247);
        this.progressBar = (ProgressBar) progressBarView;
        View reloadView = view.findViewById(2131362269);
        this.reload = (Reload) reloadView;
        return view;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All three views report scrolling to onScrollChanged here, which copies each position
        // onto the others.
        this.verticalScrollView.setScrollViewListener(this);
        this.webView.setScrollViewListener(this);
        this.horizontalScrollView.setScrollViewListener(this);
        this.nowButton.setOnClickListener(this);
        this.primeButton.setOnClickListener(this);
        // Created before loadPage, which registers it with the page on every load.
        this.javascriptBridge = new JsBridge(this);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        File cacheDir = appContext.getCacheDir();
        settings.setAppCachePath(cacheDir.getAbsolutePath());
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        // Mixed-content mode is only available from API 21.
        if (DeviceUtils.isSdkAtLeast(21)) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        this.webView.setWebViewClient(new ProgramGridWebViewClient(this));
        this.webView.setWebChromeClient(new ProgramGridWebChromeClient(this));
        // Analytics are sent only while attached, because requireActivity throws otherwise; the
        // timestamp goes from seconds to milliseconds for the dd-MM-yyyy label.
        if (this.isAdded()) {
            FragmentActivity activity = (this).requireActivity();
            AnalyticsTracker.sendScreen(activity, 2131886562, new Object[]{DateFormatter.formatMillis(this.timestamp * 1000L, "dd-MM-yyyy")});
        }

        this.loadPage();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs the page's clearSelect function each time the fragment resumes.
        this.runJavascript("javascript:clearSelect();");
    }

    @Override
    public final void onDestroyView() {
        // Releases the WebView with the view hierarchy; the next onCreateView finds a new one.
        if (this.webView != null) {
            this.webView.destroy();
        }

        this.webView = null;
        super.onDestroyView();
    }


    /**
     * Reloads only when the timestamp or the channel differs from the stored one, so calling it
     * twice with the same values loads once. It needs the views and bridge from onCreateView and
     * onActivityCreated.
     */
    public final void setTimeAndChannel(final long timestamp, final int channelId) {
        boolean reload = false;

        if (this.timestamp != timestamp) {
            this.timestamp = timestamp;
            reload = true;
        }

        if (this.channelId != channelId) {
            this.channelId = channelId;
            reload = true;
        }

        if (reload) {
            loadPage();
        }

    }

    /**
     * The vertical scroll view is linked only by y and the horizontal one only by x, while the web
     * view drives both; so a diagonal drag on the grid moves both header rows.
     */
    @Override
    public final void onScrollChanged(View view, int x, int y) {
        if (view == this.verticalScrollView) {
            this.webView.setScrollY(y);
        } else if (view == this.webView) {
            this.verticalScrollView.setScrollY(y);
            this.horizontalScrollView.setScrollX(x);
        } else if (view == this.horizontalScrollView) {
            this.webView.setScrollX(x);
        }

    }

    @Override
    public final void onClick(View it) {
        int id = it.getId();
        // The second getId call returns the same id; only the two button ids do anything, each
        // moving the page and making its own button active and the other inactive.
        if (id == 2131361842) {
            this.runJavascript("javascript:moveToNow(true);");
            this.nowButton.setActivated(true);
            this.primeButton.setActivated(false);
        } else {
            id = it.getId();
            if (id == 2131361843) {
                this.runJavascript("javascript:moveToPrime(true);");
                this.primeButton.setActivated(true);
                this.nowButton.setActivated(false);
            }
        }

    }

    @SuppressLint({"AddJavascriptInterface"})
    final void loadPage() {
        // Keeps the first child of each header row and removes the rest; each row needs at least
        // one child, since getChildAt(0) is used next.
        this.timeRow.removeViews(1, timeRow.getChildCount() - 1);
        this.channelRow.removeViews(1, this.channelRow.getChildCount() - 1);
        this.timeRow.getChildAt(0).setVisibility(View.VISIBLE);
        this.channelRow.getChildAt(0).setVisibility(View.VISIBLE);
        this.reload.hide();
        this.timeRow.setGravity(17);
        this.channelRow.setGravity(17);
        this.progressBar.setVisibility(View.VISIBLE);
        // Blanks the page first; ProgramGridWebViewClient ignores the finish of about:blank, so
        // the progress bar stays up until the real grid finishes.
        this.webView.loadUrl("about:blank");
        // Exposes the bridge to the page's script under the name Android.
        this.webView.addJavascriptInterface(this.javascriptBridge, "Android");
        String sessionToken = "";
        // Only a negative channel id adds guide ids; for a specific channel the token stays empty.
        if (channelId < 0) {
            sessionToken = SessionLogout.getGuideIds(appContext);
        }
        String gridUrl = ResponseHelper.buildGridUrl(appContext, channelId, sessionToken, timestamp);
        webView.loadUrl(gridUrl);
    }

    /**
     * evaluateJavascript exists from API 19; older versions run the same javascript: URL through
     * loadUrl.
     */
    final void runJavascript(final String js) {
        if (Build.VERSION.SDK_INT >= 19) {
            this.webView.evaluateJavascript(js, null);
        } else {
            this.webView.loadUrl(js);
        }

    }
}
