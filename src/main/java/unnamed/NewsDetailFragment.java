/*
 * Shows one news article. A loader fetches it by id, then the fragment fills a native header
 * (title, source, date, lead, thumbnail, share button, related news) and renders the body as
 * generated HTML in a child WebView fragment, then sets up a banner ad and a waterfall ad. The
 * loader result is stored in article. renderArticle runs only once that field is set, while
 * sharing, next/previous and tracking check it for null. The WebView clients created here call
 * back into resetWebViewHeight, and the font size items change the WebView and persist the size.
 * Subclasses choose the tablet layout and may adjust the WebView.
 */
package unnamed;

import elleria.R;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.collections.ArraysKt;

import elleria.library.thirdparty.ligatus.LigAdViewBest;
import elleria.section.news.ui.activity.ActivityNewsDetail;
import elleria.section.videos.library.model.VideoLite;

import tv.zenbetix.library.customview.Progress;
import tv.zenbetix.library.customview.Reload;

/**
 * Fragment abstrait du détail d'un article
 */
public abstract class NewsDetailFragment extends VisibilityAwareFragment implements LoaderManager.LoaderCallbacks<LoaderResult<VideoDetail>> {

    /**
     * Null until the loader succeeds; when it is already set, onActivityCreated renders it
     * directly instead of starting the loader.
     */
    protected VideoDetail       article;

    /**
     * Child fragment holding the WebView, created once and looked up again by the "webview" tag
     * after recreation.
     */
    private WebViewFragment     webFragment;
    private Progress            progress;
    private FloatingActionButton shareFab;
    private Reload              reloadView;
    private ViewGroup           loadingContainer;
    private TextView            titleView, sourceView, dateView, leadView;
    private ImageView           thumbnailView;
    private ViewGroup           adContainer;
    private View                paddingView;
    private LigAdViewBest       bannerAdView;
    private LinearLayout        adLayout;

    /**
     * Taken from the "extra_news_id" argument, -1 when absent, and handed to the loader and the
     * waterfall ad id.
     */
    private int                 newsId;
    /**
     * Tint for the dark-theme menu icons; 0 means none, in which case dark_theme_primary is used.
     */
    private int                 actionColor;
    /**
     * Read from the hosting activity's intent rather than the arguments; when empty, the loading
     * container is hidden while the article loads.
     */
    private String              preloadImageUrl;

    // Banner ad configuration
    private AdPlacement         adConfig;

    /**
     * Only non-tablet layouts give the header thumbnail the zoom click listener.
     */
    protected abstract boolean isTabletLayout();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The options menu (next/previous and font size) is only used when hosted by
        // ActivityNewsDetail.
        setHasOptionsMenu(getContext() instanceof ActivityNewsDetail);
        final Bundle arguments = getArguments();

        newsId = -1;
        actionColor = 0;
        if (arguments != null) {
            newsId = arguments.getInt("extra_news_id", newsId);
            actionColor = arguments.getInt("extra_news_action_color", actionColor);
        }

        Activity activity = getActivity();
        if (activity != null) {
            preloadImageUrl = activity.getIntent().getStringExtra("extra_preload_image_url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);

        loadingContainer = (ViewGroup) view.findViewById(R.id.loading_container);
        progress         = (Progress)  view.findViewById(R.id.loading_progress);
        reloadView       = (Reload)    view.findViewById(R.id.loading_reload);

        titleView       = (TextView)  view.findViewById(R.id.header_title);
        sourceView      = (TextView)  view.findViewById(R.id.header_source);
        dateView        = (TextView)  view.findViewById(R.id.header_date);
        leadView        = (TextView)  view.findViewById(R.id.header_lead);
        thumbnailView   = (ImageView) view.findViewById(R.id.header_thumbnail);
        adContainer     = (ViewGroup) view.findViewById(R.id.ad_container);
        paddingView     =             view.findViewById(R.id.highlights_padding);
        shareFab        = (FloatingActionButton) view.findViewById(R.id.header_share_fab);
        bannerAdView    = (LigAdViewBest)        view.findViewById(R.id.ligatusTradBanner);
        adLayout        = (LinearLayout)         view.findViewById(R.id.details_container_ad);

        // Reads and changes shareFab's layout params, so it must run after the views are looked
        // up.
        updateLayoutMargins();
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Recomputes the FAB margins for the new display width and reattaches the waterfall ad,
        // which exists only after renderArticle has built adConfig.
        updateLayoutMargins();

        if (adConfig != null && adContainer != null) {
            AdsConfig.attachAd(requireActivity(), adContainer, adConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Places the share FAB and sets the bottom padding of the padding view. Outside dark theme the
     * FAB's centre sits at widthPixels / 1.6: on a 1080 px wide screen with a 168 px FAB,
     * topMargin = 675 - 84 = 591. In dark theme it is pinned by its bottom margin, and from API 21
     * the padding view reserves fabSize + bottomMargin, e.g. 168 + 48 = 216 px, below the content.
     */
    @SuppressWarnings("ConstantConditions")
    private void updateLayoutMargins() {
        final Resources res = appContext.getResources();
        int statusBar       = DeviceType.getStatusBarHeight(res);
        int bottomPadding   = 0;
        // The navigation bar height only counts when the status bar height is 0.
        int navBar          = statusBar > 0 ? 0 : DeviceType.getNavigationBarHeight(res);
        int fabMargin       = res.getDimensionPixelSize(R.dimen.margin_default);
        int bottomMargin    = res.getDimensionPixelSize(R.dimen.fab_bottom_margin);
        int fabSize         = res.getDimensionPixelSize(R.dimen.fab_normal_size);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) shareFab.getLayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!ScreenUtils.isDarkTheme()) {
                params.topMargin    = (int) (res.getDisplayMetrics().widthPixels / 1.6f) - fabSize / 2;
                bottomPadding       = navBar;
            }
            else {
                params.bottomMargin = bottomMargin;
                bottomPadding       = fabSize + bottomMargin;
            }
            params.rightMargin = fabMargin;
        }
        else {
            // Below API 21 the padding view keeps a bottom padding of 0, and the FAB is measured
            // first so its measured height is also taken off the top margin.
            if (!ScreenUtils.isDarkTheme()) {
                shareFab.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
                                 View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));

                params.topMargin = (int) (res.getDisplayMetrics().widthPixels / 1.6f) - shareFab.getMeasuredHeight() / 2 - fabSize / 2;
            }
            else {
                // Below API 21 the FAB's own bottom padding is subtracted from the margin.
                params.bottomMargin = bottomMargin - shareFab.getPaddingBottom();
            }
            params.rightMargin = fabMargin;
        }

        paddingView.setPadding(paddingView.getPaddingLeft(), paddingView.getPaddingTop(),
                               paddingView.getPaddingRight(), bottomPadding);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Adding the child only on first creation avoids a second WebViewFragment, since after
        // recreation the fragment manager restores the one tagged "webview".
        if (savedInstanceState == null) {
            webFragment = new WebViewFragment();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.ar_container_web, webFragment, "webview")
                    .commit();
        }
        else {
            webFragment = (WebViewFragment) getChildFragmentManager().findFragmentByTag("webview");
        }

        if (article == null) {
            // 8745 is this fragment's loader id; the reload listener restarts it and
            // onLoadFinished destroys it.
            getLoaderManager().initLoader(8745, null, this);
        }
        else {
            renderArticle();
        }

        reloadView.setOnReloadClick(new NewsDetailReloadListener(this));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.news_detail, menu);
        // In dark theme the next/previous icons are tinted with actionColor, or dark_theme_primary
        // when it is 0; items missing from the menu are skipped.
        if (ScreenUtils.isDarkTheme()) {
            int color = actionColor != 0 ? actionColor : getActivityColor(R.color.dark_theme_primary);
            MenuItem menuNext = menu.findItem(R.id.menu_preview_next);
            if (menuNext != null) {
                menuNext.setIcon(TintUtils.tintDrawable(menuNext.getIcon(), color));
            }
            MenuItem menuPrev = menu.findItem(R.id.menu_preview_previous);
            if (menuPrev != null) {
                menuPrev.setIcon(TintUtils.tintDrawable(menuPrev.getIcon(), color));
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Fragment parentFragment = getParentFragment();
        // The font size items show only when there is no parent fragment or the parent's user
        // visible hint is true.
        boolean isVisible       = parentFragment == null || parentFragment.getUserVisibleHint();

        int[] menuItems = new int[]{ R.id.menu_preview_smaller, R.id.menu_preview_larger };
        for (int i : menuItems) {
            MenuItem menuItem = menu.findItem(i);
            if (menuItem != null) {
                menuItem.setVisible(isVisible);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_preview_next) {
            // Next and previous act only when the article gives a positive neighbour id, and the
            // item is consumed either way.
            if (article != null && article.next > 0) {
                AnalyticsTracker.sendEvent(appContext, R.string.event_next_news, article.title);
                startActivity(NewsIntentsKt.newsDetailIntentWithId(ActivityIntents.INSTANCE, requireActivity(), article.next));
            }
            return true;
        }
        if (id == R.id.menu_preview_previous) {
            if (article != null && article.prev > 0) {
                AnalyticsTracker.sendEvent(appContext, R.string.event_previous_news, article.title);
                startActivity(NewsIntentsKt.newsDetailIntentWithId(ActivityIntents.INSTANCE, requireActivity(), article.prev));
            }
            return true;
        }
        if (id == R.id.menu_preview_smaller) {
            if (webFragment != null) {
                WebSettings settings = webFragment.getWebView().getSettings();
                // Each tap lowers the default font size by 1 with a floor of 12 (16 becomes 15, 12
                // stays 12), stores it under "pref_font_size" for later loads and lets the WebView
                // height follow the reflowed text.
                int minFontSize = settings.getDefaultFontSize() - 1;
                if (minFontSize < 12) {
                    minFontSize = 12;
                }
                settings.setDefaultFontSize(minFontSize);
                PreferenceHelper.putInt(appContext, "pref_font_size", minFontSize);

                resetWebViewHeight();
            }
            return true;
        }
        if (id == R.id.menu_preview_larger) {
            if (webFragment != null) {
                WebSettings settings = webFragment.getWebView().getSettings();
                // Mirrors the smaller item with a ceiling of 24, so 23 becomes 24 and 24 stays 24.
                int maxFontSize = settings.getDefaultFontSize() + 1;
                if (maxFontSize > 24) {
                    maxFontSize = 24;
                }
                settings.setDefaultFontSize(maxFontSize);

                PreferenceHelper.putInt(appContext, "pref_font_size", maxFontSize);

                resetWebViewHeight();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final VideoDetail getArticle() {
        return article;
    }


    /**
     * Runs when ShareClickListener reports a tap on the share FAB, and does nothing until the
     * article is loaded. It builds a plain-text share intent from news_share_title, the title and
     * the share URL. When an app can receive it, it sends the analytics event and the
     * "shared_article" tag and starts the system chooser. Otherwise it shows a short error toast.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void checkVisibility() {
        if (article != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, appContext.getString(R.string.news_share_title));
            String text = getString(R.string.news_share_content, article.title, article.shareUrl);
            intent.putExtra(Intent.EXTRA_TEXT,      text);
            intent.putExtra(Intent.EXTRA_HTML_TEXT, text);
            if (IntentUtils.canResolve(intent, appContext)) {
                AnalyticsTracker.sendEvent(appContext, R.string.event_share_news, article.title);
                CrmTagHelper.sendTag("shared_article", article.summary);
                startActivity(Intent.createChooser(intent, appContext.getString(R.string.share_title)));
            }
            else {
                Toast.makeText(appContext, R.string.error_message_is_default, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs when the loader is created or restarted: shows the progress, hides the reload view and
     * hides the loading container unless a preload image URL was passed.
     */
    @Override
    public final Loader<LoaderResult<VideoDetail>> onCreateLoader(int id, Bundle args) {
        progress.show(true);
        reloadView.hide();

        if (TextUtils.isEmpty(preloadImageUrl)) {
            loadingContainer.setVisibility(View.GONE);
        }

        return new NewsDetailLoader(appContext, newsId);
    }

    @Override
    public final void onLoadFinished(Loader<LoaderResult<VideoDetail>> loader, LoaderResult<VideoDetail> result) {
        // A result arriving after the fragment is removed is ignored, but the loader is still
        // destroyed at the end in every case.
        if (isAdded()) {
            progress.hide(true);
            if (result.isSuccessful()) {
                article = result.getData();
                // Sends screen and CRM tracking now that article is set; onBecomeVisible skips it
                // while article is null.
                onBecomeVisible();
                loadingContainer.setVisibility(View.VISIBLE);

                // Video support
                String embed;
                // An empty body gives an empty embed, so none of the video or social-embed script
                // is added.
                if (TextUtils.isEmpty(article.content)) {
                    embed = "";
                }
                else {
                    // Given to each video script as "widthxheight" in pixels from the header image
                    // dimensions, e.g. "720x405".
                    String videoSize = appContext.getResources().getDimensionPixelSize(R.dimen.news_header_image_width) + "x"
                            + appContext.getResources().getDimensionPixelSize(R.dimen.news_header_image_height);
                    String script = "\n<script>\n(function(){";
                    // Only supported platforms are considered, and of those only two values get a
                    // script: one is found by a video element carrying the provider id, the other
                    // by an iframe whose src contains the embed URL built from that id.
                    if (article.videos != null && !article.videos.isEmpty()) {
                        for (VideoLite video : article.videos) {
                            if (VideoLite.isSupportedPlatform(video.Platform)) {
                                if ("brightcove".equals(video.Platform)) {
                                    script += article.buildVideoScript("video[data-video-id=\"" + video.ProviderId + "\"]", video, videoSize);
                                }
                                else if ("wat".equals(video.Platform)) {
                                    script += article.buildVideoScript("iframe[src*=\""
                                            + String.format("http://www.wat.tv/embedframe/%s", video.ProviderId) + "\"]",
                                            video, videoSize);
                                }
                            }
                        }
                    }

                    // Loads the scripts of the social embeds found in the content
                    script += "\nfunction addScript(src){ var script = document.createElement('script');script.setInternalAttribute('src',src);script.setInternalAttribute('defer','true');script.setInternalAttribute('async','true');script.setInternalAttribute('charset','utf-8');document.body.appendChild(script);}";
                    script += "\nif(document.querySelector('blockquote.instagram-media')) addScript('https://platform.instagram.com/fr_FR/embeds.js');";
                    script += "\nif(document.querySelector('blockquote.twitter-tweet')) addScript('https://platform.twitter.com/widgets.js');";
                    script += "\nif(document.querySelector('div.fb-post') || document.querySelector('div.fb-video')) { addScript('https://connect.facebook.net/fr_FR/sdk.js#xfbml=1&version=v2.11'); var divRoot=document.createElement('div');divRoot.setInternalAttribute('id','fb-root');document.body.appendChild(divRoot);}";
                    // Closes the function opened at the start of the script and calls it at once.
                    script += "\n})();";
                    script += "\n</script>";
                    // The script is placed after the article HTML so the elements its selectors
                    // look for are already in the page when it runs.
                    embed = article.content + script;
                }

                renderArticle();

                WebView webView = webFragment.getWebView();

                WebSettings settings = webView.getSettings();
                webView.setVerticalScrollBarEnabled(false);
                webView.setHorizontalScrollBarEnabled(false);
                // JavaScript has to be on for the video and embed scripts appended above to run.
                settings.setJavaScriptEnabled(true);
                settings.setUseWideViewPort(false);

                if (DeviceUtils.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }

                // Both clients keep this fragment: the WebView client routes link taps and resets
                // the height after each load, and the chrome client forwards full-screen views to
                // the activity.
                webView.setWebViewClient(new ArticleWebViewClient(this));
                webView.setWebChromeClient(new ArticleChromeClient(this));
                // Subclass hook, called after the clients are set and before file access and the
                // stored font size are applied.
                onWebViewCreated(webView);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    settings.setAllowFileAccessFromFileURLs(true);
                } else {
                    settings.setAllowFileAccess(true);
                }

                // Only a non-negative stored size is applied; a negative value leaves the WebView
                // default.
                int fontSize = PreferenceHelper.getInt(appContext, "pref_font_size");
                if (fontSize >= 0) {
                    settings.setDefaultFontSize(fontSize);
                }

                // Viewport width in dp is the screen width, minus the drawer width on tablets,
                // minus the default margin on each side; e.g. 360 dp with a 16 dp margin on a
                // phone gives 360 - 32 = 328.
                int viewportWidth = getResources().getConfiguration().screenWidthDp;
                if (AppConfig.isTablet()) {
                    viewportWidth -= (int) (getResources().getDimension(R.dimen.content_drawer_width)
                            / getResources().getDisplayMetrics().density);
                }

                float padding = getResources().getDimension(R.dimen.margin_default)
                        / getResources().getDisplayMetrics().density;

                // The shift by one doubles the margin, once per side.
                viewportWidth -= ((int) padding) << 1;

                String viewport = "<meta name=\"viewport\" content=\"width=" + viewportWidth + ", user-scalable=no\">";

                // The page background uses the same two colours as the banner ad background: white
                // in dark theme, light grey otherwise.
                String bgColor = ScreenUtils.isDarkTheme() ? "FFFFFF" : "F0F0F0";
                DeviceType deviceType = DeviceType.getDeviceType(appContext);
                // Tab_9 and Tab_10 devices get a 30px line height, all others 26px.
                String style =  "body { background:#" + bgColor + ";" +
                                (deviceType == DeviceType.Tab_9
                                || deviceType == DeviceType.Tab_10
                                ? "line-height:30px;" : "line-height:26px;") +
                                "margin:0px;padding:0px; }";

                style +=    "a:link{color: #000000;}" +
                            "iframe {max-width: 100%; text-align:center;}" +
                            " figure { margin:0; text-align:center; }" +
                            " img { max-width: 100%; width:auto; height:auto;} ";

                String htmlData =
                        "<!doctype html>\n" +
                        "<html><head>" + viewport + "<style>" + style + "</style></head>" +
                        "<body>" + embed + "</body></html>";

                // Loading about:blank first clears whatever page the WebView showed before the new
                // HTML.
                webView.loadUrl("about:blank");
                // The url string serves as base URL, so relative links and resources in the
                // content resolve against it.
                String baseUrl = getString(R.string.url);
                webView.loadDataWithBaseURL(baseUrl, htmlData, "text/html", "UTF-8", null);
            }
            else {
                // On failure the loading container is hidden and the reload view shown; its
                // listener restarts loader 8745.
                loadingContainer.setVisibility(View.GONE);
                reloadView.show();
            }
        }
        // Destroying the loader means a later initLoader starts a fresh load instead of handing
        // back this result.
        getLoaderManager().destroyLoader(8745);
    }

    @SuppressWarnings("UnusedParameters")
    protected void onWebViewCreated(WebView webView) {}

    @Override
    public final void onLoaderReset(Loader<LoaderResult<VideoDetail>> loader) {}

    /**
     * Fills the header, related news, share FAB and ads from article, so it must run only after
     * article is set. It is called from onActivityCreated when the article is already present and
     * after each successful load.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void renderArticle() {
        leadView.setText(article.lead);
        titleView.setText(article.title);
        if (!TextUtils.isEmpty(article.subtitle)) {
            sourceView.setText(HtmlUtils.fromHtmlCompat(article.subtitle));
        }

        // The timestamp is in seconds and is multiplied by 1000 to get milliseconds (3600 becomes
        // 3600000). The day reads yesterday, today or tomorrow where one applies, and "d MMMM
        // yyyy" otherwise.
        String formattedDate = DateFormatter.formatRelativeDay(DateFormatter.getCalendar(), 1000L * article.timestamp,
                getString(R.string.fragment_news_detail_yesterday),
                getString(R.string.fragment_news_detail_today),
                getString(R.string.fragment_news_detail_tomorrow),
                "d MMMM yyyy");

        String formattedTime = DateFormatter.formatMillis(1000L * article.timestamp, "HH:mm");

        dateView.setText(getString(R.string.news_formatted_timestamp, formattedDate, formattedTime));

        // The zoom listener is set only on non-tablet layouts when the article has an image.
        if (!isTabletLayout() && article.image.hasImage()) {
            thumbnailView.setOnClickListener(new ArticleImageClickListener(this));
        }

        Resources resources = appContext.getResources();
        int thumbnailWidth  = resources.getDimensionPixelSize(R.dimen.news_header_image_width);
        int thumbnailHeight = resources.getDimensionPixelSize(R.dimen.news_header_image_height);

        // The image URL is resized with the "large" size and "top", and the load options, created
        // with bg_thumbnail_villa, are sized to the header dimensions.
        String imageSize    = ImageSizesKt.getImageSize(ImageLoaderUtils.INSTANCE, getResources(), "large");
        ImageOptions options = ImageLoaderUtils.createOptions(requireContext(), R.drawable.bg_thumbnail_villa);
        options.width        = thumbnailWidth;
        options.height       = thumbnailHeight;

        ImageViewExtensionsKt.loadImageWithOptions(thumbnailView, article.image.resizedUrl(imageSize, "top"), options);

        BaseAppCompatActivity activity = (BaseAppCompatActivity) getActivity();

        // Related news are added only when the list is non-empty and an activity is attached; the
        // host is cast to BaseAppCompatActivity.
        if (article.news != null && !article.news.isEmpty() && activity != null) {
            ViewGroup container = (ViewGroup) loadingContainer.findViewById(R.id.relatedNewsContainer);
            NewsListView relatedNewsView = new NewsListView(activity, getParentFragment(), article.news, resources.getDimensionPixelSize(R.dimen.margin_default), appContext.getString(R.string.fragment_news_detail_related));

            container.addView(relatedNewsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        shareFab.setOnClickListener(new ShareClickListener(this));

        // From API 21 the FAB grows from half size and full transparency to full size and opacity
        // over 300 ms, after a 300 ms delay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            shareFab.setScaleY(0.5f);
            shareFab.setScaleX(0.5f);
            shareFab.setAlpha(0f);
            shareFab.animate()
                    .scaleY(1.0f)
                    .scaleX(1.0f)
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator())
                    .setStartDelay(300)
                    .alpha(1.0f)
                    .start();
        }


        // Ads are set up only when AdsConfig.isNotPremium() holds.
        if (AdsConfig.isNotPremium()) {
            // Ligatus
            if (bannerAdView != null) {
                // The remote config value, read under a tablet or mobile key, is passed to loadAd
                // when positive and the premium flag is off. Otherwise the banner is hidden,
                // destroyed and set to null, so onDestroyView skips it.
                String valueKey = AppConfig.isTablet() ? "ads_ligatus_news_tablet" : "ads_ligatus_news_mobile";
                long value = RemoteConfigHelper.getLongValue(valueKey);
                if (value > 0 && !FeatureFlags.isPremiumEnabled()) {
                    adLayout.setVisibility(View.VISIBLE);
                    bannerAdView.setBackgroundColor(ScreenUtils.isDarkTheme() ? "#FFFFFF" : "#F0F0F0");
                    bannerAdView.loadAd(requireActivity(), (int) value);
                } else {
                    bannerAdView.setVisibility(View.GONE);
                    bannerAdView.destroy();
                    bannerAdView = null;
                }
            }

            // Waterfall
            Bundle args = getArguments();
            String section;
            if (args != null && args.containsKey("extra_from_section")) {
                section = args.getString("extra_from_section", "news");
            } else {
                // By default news section
                section = "news";
            }
            AdSpec builder = new AdSpec("waterfallBannerNewsDetail");
            builder.adId = String.valueOf(newsId);
            builder.adTitle = article.title;
            builder.adSection = section;
            // Tags become one comma-separated keyword string, e.g. ["a", "b"] gives "a, b"; with
            // null or no tags no keywords are set.
            if (article.tags != null && article.tags.length > 0) {
                builder.keywords = ArraysKt.joinToString(article.tags, ", ", "", "", -1, "", null);
            }
            // Kept so onConfigurationChanged can attach the same ad again.
            adConfig = builder.build();
            if (adContainer != null) {
                AdsConfig.attachAd(requireActivity(), adContainer, adConfig);
            }
        }
    }
    /**
     * The waterfall ad in adContainer follows the fragment's resume, pause and view destruction.
     */
    @Override
    public void onResume() {
        super.onResume();
        AdsConfig.resumeAd(adContainer);
    }

    @Override
    public void onPause() {
        AdsConfig.pauseAd(adContainer);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        AdsConfig.removeAd(adContainer);
        // Null here when renderArticle turned the banner off and already destroyed it.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Resets the WebView height to WRAP_CONTENT so it remeasures to its content; used after each
     * page load and font size change, and does nothing before the web fragment or its WebView
     * exist.
     */
    final void resetWebViewHeight() {
        if (webFragment != null) {
            WebView webView = webFragment.getWebView();
            if (webView != null) {
                ViewGroup.LayoutParams lp = webView.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                webView.setLayoutParams(lp);
            }
        }
    }

    // Screen and CRM tracking of the displayed article
    @Override
    public final void onBecomeVisible() {
        FragmentActivity activity = getActivity();
        // Nothing is sent before the article loads or while detached; each call sends one
        // "read_article" tag plus one "read_article_tag" per article tag.
        if (article != null && activity != null) {
            AnalyticsTracker.sendScreen(activity, getString(R.string.screen_detail_news), article.title);
            CrmTagHelper.sendTag("read_article", article.summary);

            if (article.tags != null) {
                for (String tag : article.tags) {
                    CrmTagHelper.sendTag("read_article_tag", tag);
                }
            }
        }
    }
}
