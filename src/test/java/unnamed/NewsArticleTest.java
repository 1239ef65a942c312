package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import elleria.library.model.gson.ImageTemplate;
import elleria.section.videos.library.model.VideoLite;

/**
 * E2: the news article page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsArticleTest {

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
