/*
 * Base activity that plays the one video passed in the intent, either through the subclass, a web
 * embed or a Brightcove video built from a URL. playVideo builds a VAST tag URL and either starts
 * content at once or requests pre-roll ads from IMA. The ad callbacks then flip adPlaying and
 * adsCompleted and hand control back to startPlayback. CastCallbackImpl shares castActive and
 * brightcoveVideo with this class, so when a cast session is active startPlayback sends the video
 * to castVideo instead of the local view. The lifecycle methods register the receiver and the cast
 * session listener and pause, resume or release ads and playback.
 */
package unnamed;

import elleria.R;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import elleria.library.api.ApiHosts;
import elleria.section.videos.library.model.VideoLite;

import tv.zenbetix.library.customview.Progress;

/**
 * Classe de base permettant la lecture de vidéo via l'outil BrightCove.
 * Cette classe essaie de jouer le contenu via le main content player et les embeds.
 */
public abstract class BrightcovePlayerActivity extends BaseActivity implements AdErrorEvent.AdErrorListener, AdEvent.AdEventListener {

    /**
     * Intent key for the parcelable VideoLite to play; onCreate finishes the activity when it is
     * absent.
     */
    public static final String EXTRA_VIDEO = "extra_video";
    /**
     * Intent key for the title sent with the analytics screen and the CRM tags.
     */
    protected static final String EXTRA_TITLE = "extra_title";

    /**
     * Posts hideUiRunnable; scheduleUiHide and onPause cancel any pending post through it.
     */
    private final Handler handler = new Handler();
    /**
     * One shared instance, so removeCallbacks can find and cancel an earlier post.
     */
    private final Runnable hideUiRunnable = new HideUiRunnable(this);

    /**
     * playVideo reads its Permalink and Timestamp, so it must be set before playVideo runs.
     */
    protected VideoLite liteVideo = null;
    /**
     * Video loaded in videoView; the ad callbacks and the cast callback restart or cast this
     * instance.
     */
    Video brightcoveVideo = null;

    protected Progress progressBar;
    protected BrightcoveExoPlayerVideoView videoView;

    /**
     * Chooses the analytics screen and is passed to the VAST URL builder.
     */
    private String fromSection;
    /**
     * Set only for the web embed; the lifecycle methods pause, resume and destroy it only when it
     * is non-null.
     */
    private WebView webView;
    /**
     * Registered in onStart and unregistered in onStop, so the two calls must stay paired.
     */
    private PlaybackInterruptReceiver networkReceiver;

    /**
     * Attached to videoView only while content plays and detached while an ad covers it.
     */
    MediaController mediaController;

    /**
     * Used for marking that ads in content have been already played
     */
    boolean adsCompleted = false;
    /**
     * Set when the content is paused after the ads have completed.
     */
    boolean contentAfterAds = false;
    /**
     * Tell if some pre-roll ad is playing
     */
    boolean adPlaying;


    // Ads related fields //
    private ViewGroup adContainer;
    /**
     * Created anew in each requestAds call; releaseAds still calls it after clearing adsManager.
     */
    AdsLoader adsLoader;
    /**
     * For loading pre-roll ads, we use {@link #videoView} as content player.
     */
    AdsManager adsManager;


    /**
     * Sets up the view, the cast controller, the toolbar and the player listeners, then picks a
     * source. The subclass is tried first, then a web embed for "wat", then a native video for
     * "mp4" or "plurimedia"; any other platform loads nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
        videoView = findViewById(R.id.videoView);

        CastPlayerBase callback = castCallback;
        Context applicationContext = getApplicationContext();
        // The cast callback keeps the application context, which onCreateOptionsMenu later uses
        // for the cast button.
        callback.setContext(applicationContext);
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        Context context = callback.getContext();
        int status = availability.isGooglePlayServicesAvailable(context);
        new StringBuilder("onCreate: Status= ").append(availability.getErrorString(status));
        // A status of 0 means Play services are available; only then is the cast session manager
        // attached, and the cast lifecycle code skips a null controller.
        if (status == 0) {
            callback.setRemoteController(CastContext.getSharedInstance(this).getSessionManager());
        }
        networkReceiver = new PlaybackInterruptReceiver(this);

        //##################################### ACTION BAR init #######################################
        Toolbar toolbar = findViewById(R.id.actionBar);
        setSupportActionBar(toolbar);
        enableHomeAsUp();

        //##################################### Data init #############################################
        final Intent intent = getIntent();
        fromSection = intent.getStringExtra("extra_from_section");

        liteVideo = intent.getParcelableExtra(EXTRA_VIDEO);

        // finish the activity if there is on video extra
        if (liteVideo == null) {
            finish();
            return;
        }

        //##################################### Main Player View #######################################
        progressBar = findViewById(R.id.progress);
        // The spinner stays up until content or the embed is ready.
        progressBar.show(true);

        adContainer = findViewById(R.id.adContainer);

        mediaController = new MediaController(this);
        mediaController.setMediaPlayer(videoView);
        mediaController.setAnchorView(videoView);
        mediaController.setFitsSystemWindows(true);

        // No controller is attached while loading; startPlayback attaches mediaController once
        // content plays. The cast picks the null overload.
        videoView.setMediaController((BrightcoveMediaController) null);

        // Starts content as soon as it is prepared.
        videoView.setOnPreparedListener(new PreparedListener(this));

        videoView.setOnCompletionListener(new CompletionListener(this));

        // Lets a pause after the ads be flagged through adsCompleted.
        videoView.addListener("didPause", new AfterAdsEventListener(this));

        videoView.addListener("didPlay", new PlayEventListener(this));

        // so here we try to get a playable source
        boolean isExternalVideo = playExternalVideo(liteVideo);
        // A true result means the subclass took over playback, so the platform branches are
        // skipped.
        if (!isExternalVideo) {
            VideoLite curVideo = liteVideo;
            // The web view replaces every child of the container and the screen is forced to
            // landscape. The spinner is hidden as soon as the URL is loaded.
            if ("wat".equals(curVideo.Platform)) {
                String embedUrl = String.format(ApiHosts.resolve("http://www.wat.tv/embedframe/%s"), curVideo.ProviderId);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                final FrameLayout layout = findViewById(R.id.container);
                layout.removeAllViews();
                WebView currentWebView = new WebView(this);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layout.addView(currentWebView, lp);
                currentWebView.getSettings().setJavaScriptEnabled(true);
                currentWebView.loadUrl(embedUrl);
                webView = currentWebView;
                progressBar.hide(true);
            } else if ("mp4".equals(curVideo.Platform) || "plurimedia".equals(curVideo.Platform)) {
                // The "name" property is the title that castVideo later reads for the cast
                // metadata.
                Video nativeVideo = Video.createVideo(curVideo.Url);
                nativeVideo.getProperties().put("name", curVideo.Title);
                playVideo(nativeVideo);
            }
        }

        // analytics
        String fromSectionAnalytics = fromSection;
        String titleTagAnalytics = intent.getStringExtra(EXTRA_TITLE);
        // The intent must carry extra_from_section, because a switch on a null string throws
        // NullPointerException; an unknown section sends no screen.
        switch (fromSectionAnalytics) {
            case "news":
                AnalyticsTracker.sendScreen(this, R.string.screen_video_single_news, new Object[]{titleTagAnalytics});
                break;
            case "events":
                AnalyticsTracker.sendScreen(this, R.string.screen_video_single_event, new Object[]{titleTagAnalytics});
                break;
            case "video":
                AnalyticsTracker.sendScreen(this, R.string.screen_video_video, new Object[]{titleTagAnalytics});
                break;
            case "program":
                AnalyticsTracker.sendScreen(this, R.string.screen_video_single_program, new Object[]{titleTagAnalytics});
                break;
        }

        // tags
        VideoLite v = liteVideo;
        if (v != null) {
            // Two tags: the title from the intent and the video's category slug.
            HashMap<String, String> tags = new HashMap<>(2);
            tags.put("watched_video", titleTagAnalytics);
            tags.put("watched_video_category", v.CategorySlug);
            CrmTagHelper.sendTags("watched_video", tags);
        }

        View decorView = getWindow().getDecorView();
        // Lets UI visibility changes be handled after hideUiRunnable hides the bars.
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cast, menu);
        CastPlayerBase castPlayer = castCallback;
        Context context = castPlayer.getContext();
        CastButtonFactory.setUpMediaRouteButton(context, menu, R.id.media_route_menu_item);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true when the subclass handled liteVideo itself; false lets onCreate choose a source
     * by platform.
     */
    protected abstract boolean playExternalVideo(VideoLite liteVideo);

    // ###################################### Lifecycle Methods #####################################

    @Override
    public void onStart() {
        super.onStart();
        // Screen-off and audio-becoming-noisy broadcasts are both routed to networkReceiver.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

        registerReceiver(networkReceiver, filter);

        // Resumes an ad that onStop paused; it does nothing when no ad is playing.
        resumeAds();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onResume() {
        // Reattaches the session listener removed in onPause. If a session is already connected,
        // casting switches on at once.
        super.onResume();
        CastPlayerBase callback = castCallback;
        SessionManager sessionManager = callback.getRemoteController();
        if (sessionManager != null) {
            callback.setCastSession(sessionManager.getCurrentCastSession());
            SessionManagerListener<Session> listener = callback.getSessionListener();
            sessionManager.addSessionManagerListener(listener, Session.class);
            CastSession session = callback.getCastSession();
            if (session != null && session.isConnected()) {
                callback.onSessionActive();
            }
        }
    }

    @Override
    public void onPause() {
        // A hide still pending must not run while the activity is paused.
        handler.removeCallbacks(hideUiRunnable);
        CastPlayerBase callback = castCallback;
        SessionManager sessionManager = callback.getRemoteController();
        if (sessionManager != null) {
            SessionManagerListener<Session> listener = callback.getSessionListener();
            sessionManager.removeSessionManagerListener(listener, Session.class);
        }
        // The session is cleared here and fetched again in onResume.
        callback.setCastSession(null);
        super.onPause();
    }

    @Override
    public void onStop() {
        // The ad is paused before playback stops, so an ad break can be resumed in onStart.
        pauseAds();
        stopPlayback();
        unregisterReceiver(networkReceiver);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Teardown runs playback, then ads, then views, so no listener fires on a cleared player.
        stopPlayback();
        releaseAds();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (videoView != null) {
            videoView.removeListener("didPause");
            videoView.removeListener("didPlay");
            videoView.clear();
            brightcoveVideo = null;
            videoView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        stopPlayback();
        super.onBackPressed();
    }

    /**
     * Pauses content and keeps its position, unlike stopPlayback, which stops the view.
     */
    final void pausePlayback() {
        if (videoView != null) {
            videoView.pause();
        }
        if (webView != null) {
            webView.onPause();
        }
    }

    private void stopPlayback() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (webView != null) {
            webView.onPause();
        }
    }

    // ################################# Brightcove MainPlayer #############################################

    protected final void playVideo(final Video video) {
        // Resets ad state and loads the video hidden, then builds the VAST URL from the section,
        // permalink, timestamp, video id and tags. An empty URL or an active cast skips ads and
        // starts content; otherwise content waits for the ad callbacks.
        if (videoView == null) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }

        // Each new video gets its own pre-roll and starts with no ad marked as playing.
        adsCompleted = false;
        adPlaying = false;

        videoView.clear();
        // The view stays hidden until startPlayback shows it, so content is not visible behind the
        // ads.
        videoView.setVisibility(View.GONE);
        videoView.add(video);
        brightcoveVideo = video;

        String adRequest;
        Map<String, Object> props = brightcoveVideo.getProperties();
        String tagsStr = null;
        if (props.containsKey("tags")) {
            // Tags are joined with the URL-encoded comma and no limit, so ["a","b"] gives "a%2Cb".
            tagsStr = CollectionsKt.joinToString((ArrayList<String>) props.get("tags"), "%2C", "", "", -1, "...", null);
        }
        String packageName = "com.example.player".replace(".dev", "");
        // A null or empty permalink is sent as an empty string.
        String liteVideoPermalink = TextUtils.isEmpty(liteVideo.Permalink) ? "" : liteVideo.Permalink;
        adRequest = AdsConfig.buildVastUrl(fromSection, getApplicationContext(), packageName, liteVideoPermalink, String.valueOf(liteVideo.Timestamp), brightcoveVideo.getId(), tagsStr);

        if (TextUtils.isEmpty(adRequest) || castActive) {
            // Marking ads as done lets AfterAdsEventListener flag later pauses as content after
            // ads.
            adsCompleted = true;
            startPlayback(video);
        } else {
            requestAds(adRequest);
        }
    }

    /**
     * Keeps brightcoveVideo in step with v, then either casts it or shows the local view, hides
     * the UI at once and starts playback. Playback starts only when the video is not already
     * playing and no ad holds the screen.
     */
    protected final void startPlayback(Video v) {
        if (brightcoveVideo != v) {
            this.brightcoveVideo = v;
        }

        if (castActive) {
            castVideo(v);
        } else {
            progressBar.hide(true);
            scheduleUiHide(0);

            if (videoView != null) {
                if (videoView.getVisibility() != View.VISIBLE) {
                    videoView.setVisibility(View.VISIBLE);
                }
                videoView.setMediaController(mediaController);
                if (!videoView.isPlaying() && !adPlaying) {
                    videoView.start();
                }
            }
        }
    }

    /**
     * Removing first leaves at most one hide pending; duration is in milliseconds, so 0 runs it on
     * the next loop pass.
     */
    final void scheduleUiHide(long duration) {
        // Schedule a runnable to hide the action bar and status bar after a delay
        handler.removeCallbacks(hideUiRunnable);
        handler.postDelayed(hideUiRunnable, duration);
    }

    final void setActionBarVisible(boolean visible) {
        // Does nothing when the activity has no support action bar.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            if (visible) {
                supportActionBar.show();
                return;
            }
            supportActionBar.hide();
        }
    }

    // ################################# Ads #########################################

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Passes the change on to the embed so its page can adjust to the new layout.
        super.onConfigurationChanged(newConfig);
        if (webView != null) {
            webView.dispatchConfigurationChanged(newConfig);
        }
    }

    /**
     * Request pre-roll ads for the video.
     */
    private void requestAds(String tagUrl) {
        // Swaps in the ads completion listener, then builds the display container in adContainer,
        // the settings, the loader and a request tied to AdProgressProvider for content timing.
        videoView.setOnCompletionListener(new AdsCompletionListener(this));

        // Create an AdsLoader.
        ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();

        AdDisplayContainer adDisplayContainer = sdkFactory.createAdDisplayContainer();
        adDisplayContainer.setAdContainer(adContainer);

        ImaSdkSettings settings = sdkFactory.createImaSdkSettings();
        // With auto-play off, onAdEvent must start each break itself on AD_BREAK_READY.
        settings.setAutoPlayAdBreaks(false);
        settings.setDebugMode(false);
        settings.setLanguage(Locale.getDefault().getLanguage());

        adsLoader = sdkFactory.createAdsLoader(this, settings);
        adsLoader.addAdErrorListener(this);
        adsLoader.addAdsLoadedListener(new AdsLoadedHandler(this));

        AdsRequest request = sdkFactory.createAdsRequest();
        request.setAdTagUrl(tagUrl);
        // The VAST response timeout is 4000 ms.
        request.setVastLoadTimeout(4000);
        request.setAdDisplayContainer(adDisplayContainer);
        request.setContentProgressProvider(new AdProgressProvider(this));
        adsLoader.requestAds(request);

        // Content stays hidden until an ad callback calls startPlayback.
        videoView.setVisibility(View.GONE);
    }

    @Override
    public void onAdEvent(AdEvent event) {
        // Events that arrive while the activity is finishing are ignored.
        if (isFinishing()) {
            return;
        }

        switch (event.getType()) {
            // LOADED falls through, so both events start the manager unless a cast is active.
            case LOADED:
                // This is the first event sent for an ad - it is possible to
                // determine whether the ad is a video ad or an overlay.
            case AD_BREAK_READY:
                if (!castActive) {
                    adsManager.start();
                }
                break;
            case STARTED:
                // An ad that starts after casting began is dropped; the spinner alpha is reset
                // after being dimmed during the pause.
                if (castActive) {
                    releaseAds();
                }
                scheduleUiHide(0);
                progressBar.hide(true);
                progressBar.setAlpha(1);
                break;
            case ALL_ADS_COMPLETED:
                // Later content pauses count as after the ads, and the manager is released.
                adsCompleted = true;
                releaseAds();
                break;
            case CONTENT_PAUSE_REQUESTED:
                // This event indicates the ad has started - the video player
                // can adjust the UI, for example display a pause button and
                // remaining time. Fired when content should be paused. This
                // usually happens right before an ad is about to cover the
                // content.
                adPlaying = true;
                // A dimmed spinner is shown over the ad, and the local controller is removed so
                // content cannot be resumed under it.
                progressBar.setAlpha(0.2f);
                progressBar.show(true);
                pausePlayback();
                if (videoView != null) {
                    videoView.setMediaController((BrightcoveMediaController) null);
                }
                break;
            case CONTENT_RESUME_REQUESTED:
                // This event indicates the ad has finished - the video player
                // can perform appropriate UI actions, such as removing the timer
                // for remaining time detection. Fired when content should be
                // resumed. This usually happens right after an ad finishes.
                if (videoView != null) {
                    // Clearing adPlaying before startPlayback lets it call start on the view.
                    videoView.setMediaController(mediaController);
                }
                adPlaying = false;
                startPlayback(brightcoveVideo);
                break;
            default:
                // empty
                break;
        }
    }

    @Override
    public void onAdError(AdErrorEvent event) {
        releaseAds();
        adsCompleted = true;
        startPlayback(brightcoveVideo);
    }

    private void releaseAds() {

        // The null check makes repeat calls do nothing. The manager is cleared before
        // contentComplete tells the loader the content is over.
        if (adsManager != null) {
            adPlaying = false;
            adsLoader.removeAdErrorListener(this);
            adsManager.removeAdErrorListener(this);
            adsManager.removeAdEventListener(this);
            adsManager.discardAdBreak();
            adsManager.destroy();
            adContainer.removeAllViews();
            adsManager = null;
            adsLoader.contentComplete();
        }
    }

    final void pauseAds() {
        // Pause the ad if there is one active.
        if (adsManager != null && adPlaying) {
            adsManager.pause();
        }
    }

    final boolean resumeAds() {
        // Resume the ad if there is one active.
        if (adsManager != null && adPlaying) {
            // Returns true when an ad was resumed, so onSessionStopped knows not to start content.
            adsManager.resume();
            return true;
        }
        return false;
    }

    // ################################################## CAST #######################################

    void castVideo(Video v) {
        // Pauses local playback and shows a wait message, then loads the best source on the
        // receiver with autoplay. With no source or an empty URL, it pauses through the callback
        // and loads nothing.
        pausePlayback();
        progressBar.setText("Veuillez patienter");
        progressBar.show(true);
        String title = v.getStringProperty("name");

        Pair<DeliveryType, String> source = VideoSourceLoader.pickBestSource(v);
        if (source == null || TextUtils.isEmpty(source.second)) {
            castCallback.pausePlayback();
            return;
        }

        MediaMetadata mediaMetadata = new MediaMetadata(2);
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, title);

        // The stream is buffered, and the content type is the delivery type's text.
        MediaInfo mediaInfo = new MediaInfo.Builder(source.second).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType(source.first.toString()).setMetadata(mediaMetadata).build();
        MediaLoadOptions.Builder optionsBuilder = new MediaLoadOptions.Builder();
        optionsBuilder.setAutoplay(true);
        MediaLoadOptions options = optionsBuilder.build();
        castCallback.loadMedia(mediaInfo, options);
    }

    /**
     * Created at field setup so onCreate and the menu can use it; also handed to
     * CastControlsFragment.
     */
    final CastPlayerBase castCallback = new CastCallbackImpl(this);

    /**
     * Set and cleared by CastCallbackImpl; while it is true, ads are skipped and startPlayback
     * casts.
     */
    boolean castActive = false;
}
