package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import elleria.AppDriver;
import elleria.R;
import elleria.library.model.gson.ImageTemplate;
import elleria.section.news.ui.activity.ActivityNewsDetail;
import elleria.section.slideshow.ui.detail.SlideShowActivity;
import elleria.section.videos.library.model.VideoLite;
import elleria.ui.main.SchemeActivity;

/**
 * E2: the news article page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsArticleTest {

    /**
     * Lets the app's start finish as on a phone (its init load runs): a load left pending would
     * keep the next test's drawer empty.
     */
    @After
    public void finishTheAppsStart() throws Exception {
        AppDriver.runStartedServices();
    }

    /**
     * The article of the stub: title, body in the page, and its slideshow entry that opens the
     * slideshow viewer.
     */
    @Test
    public void theArticlePageShowsTheArticleAndOpensItsSlideshow() {
        ActivityNewsDetail page = article(8003);
        assertEquals("The Last Lighthouse tonight", ((TextView) page.findViewById(R.id.header_title)).getText().toString());
        assertTrue(shadowOf(body(page)).getLastLoadDataWithBaseURL().data.contains("A tense film with a great Marc Aubry."));

        View slideshow = page.findViewById(R.id.slideshow);
        assertEquals(View.VISIBLE, slideshow.getVisibility());
        slideshow.performClick();
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(SlideShowActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringExtra("extra_slideshow_url").endsWith("/slideshows/4001.json"));
    }

    /** A link in the body: the app's own scheme goes to the scheme activity, a file is refused. */
    @Test
    public void bodyLinksOfTheAppOpenInTheAppAndFileLinksAreRefused() {
        ActivityNewsDetail page = article(8002);
        WebView body = body(page);
        WebViewClient links = shadowOf(body).getWebViewClient();

        assertTrue(links.shouldOverrideUrlLoading(body, "ctr://program/1001"));
        Intent app = shadowOf(page).getNextStartedActivity();
        assertEquals(SchemeActivity.class.getName(), app.getComponent().getClassName());
        assertEquals("ctr://program/1001", app.getDataString());
        assertFalse(app.getBooleanExtra("extra_clear_task", true));

        assertTrue(links.shouldOverrideUrlLoading(body, "file:///sdcard/page.html"));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("No app on this device can do that.", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the article page on the stub's article of this id, once loaded. */
    private static ActivityNewsDetail article(int id) {
        Intent intent = NewsIntentsKt.newsDetailIntentWithId(ActivityIntents.INSTANCE, RuntimeEnvironment.getApplication(), id);
        ActivityNewsDetail page = Robolectric.buildActivity(ActivityNewsDetail.class, intent).setup().get();
        TextView title = page.findViewById(R.id.header_title);
        NewsTest.waitFor(() -> title.getText().length() > 0);
        return page;
    }

    private static WebView body(ActivityNewsDetail page) {
        return (WebView) ((ViewGroup) page.findViewById(R.id.ar_container_web)).getChildAt(0);
    }

    /**
     * An embedded video becomes a tappable picture through the page script: the provider id goes
     * into a quoted JS string, so a quote in it must not end that string.
     */
    @Test
    public void videoScriptKeepsTheProviderIdInsideItsStringAndFallsBackToThePlayPicture() {
        VideoDetail article = new VideoDetail();
        article.title = "Night Shift";
        VideoLite video = new VideoLite();
        video.ProviderId = "7004');steal('";
        video.Image = new ImageTemplate("");

        String script = article.buildVideoScript("video[data-video-id=\"7004\"]", video, "720x405");

        assertTrue(script.contains("Android.showVideo('7004\\u0027\\u0029\\u003bsteal\\u0028\\u0027', 'Night Shift')"));
        assertFalse(script.contains("');steal('"));
        assertTrue(script.contains("background:url(file:///android_asset/img/ph_video.png)"));
        assertTrue(script.contains("document.querySelector('video[data-video-id=\"7004\"]')"));
        // an accented title reaches the script as JS unicode escapes
        article.title = "Été";
        assertTrue(article.buildVideoScript("video", video, "720x405").contains("', '\\u00C9t\\u00E9')"));
    }
}
