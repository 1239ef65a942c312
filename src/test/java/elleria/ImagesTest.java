/*
 * Loads a resized API image template and a missing image through ImageLoaderUtils.loadBitmap, each
 * on its own single-thread executor, then checks the decoded size of the first and that the second
 * gives null.
 */
package elleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import elleria.library.model.gson.ImageTemplate;
import elleria.stubs.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import unnamed.ImageLoaderUtils;
import unnamed.ImageOptions;

/**
 * An image template of the API, sized by the resizer rules, loaded through Picasso.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagesTest {

    @Test
    public void resizedTemplateLoadsAtTheSizeAskedAndAMissingImageGivesNull() throws Exception {
        // The base URL returned by the server is the prefix of both the template and the missing
        // image URL.
        String base = StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // resizedUrl replaces the template's placeholders, so asking for 160x90 gives a URL whose
        // image is served at that size.
        ImageTemplate template = new ImageTemplate(base + "/images/program-1/1f5fbf/{transformation}/{width}x{height}/{parameters}/{title}.{format}");
        ImageOptions options = new ImageOptions();
        // At 200 by 200, the options box is larger than the 160x90 image on both sides.
        options.width = 200;
        options.height = 200;

        // Picasso refuses synchronous loads on the main thread
        Bitmap bitmap = Executors.newSingleThreadExecutor().submit(
                () -> ImageLoaderUtils.loadBitmap(context, template.resizedUrl("160x90"), options)).get(20, TimeUnit.SECONDS);
        // Each get waits at most 20 seconds. An exception in the loader comes back wrapped and
        // fails the test.
        Bitmap missing = Executors.newSingleThreadExecutor().submit(
                () -> ImageLoaderUtils.loadBitmap(context, base + "/images/none.jpg", null)).get(20, TimeUnit.SECONDS);

        // only scaled down to fit the options, never up
        assertEquals(160, bitmap.getWidth());
        assertEquals(90, bitmap.getHeight());
        // A missing image gives a null bitmap, not an exception.
        assertNull(missing);
    }
}
