package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import elleria.AppDriver;
import elleria.R;
import elleria.library.model.gson.ImageTemplate;
import elleria.section.news.ui.activity.ActivityNewsDetail;
import elleria.section.slideshow.ui.detail.SlideShowActivity;
import elleria.section.videos.library.model.VideoLite;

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
        Intent intent = NewsIntentsKt.newsDetailIntentWithId(ActivityIntents.INSTANCE, RuntimeEnvironment.getApplication(), 8003);
        ActivityNewsDetail page = Robolectric.buildActivity(ActivityNewsDetail.class, intent).setup().get();
        TextView title = page.findViewById(R.id.header_title);
        NewsTest.waitFor(() -> title.getText().length() > 0);
        assertEquals("The Last Lighthouse tonight", title.getText().toString());
        WebView body = (WebView) ((ViewGroup) page.findViewById(R.id.ar_container_web)).getChildAt(0);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("A tense film with a great Marc Aubry."));

        View slideshow = page.findViewById(R.id.slideshow);
        assertEquals(View.VISIBLE, slideshow.getVisibility());
        slideshow.performClick();
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(SlideShowActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringExtra("extra_slideshow_url").endsWith("/slideshows/4001.json"));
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
    }
}
