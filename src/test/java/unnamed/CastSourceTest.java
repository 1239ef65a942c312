package unnamed;

import android.app.Application;
import android.support.v4.util.Pair;

import com.brightcove.player.edge.VideoParser;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Video;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CastSourceTest {

    @Test
    public void castingTakesTheSourceWithTheHighestBitRate() throws Exception {
        Video video = VideoParser.buildVideoFromJSON(new JSONObject("{\"id\": \"bc-1\", \"name\": \"Trailer\", \"sources\": ["
                + "{\"src\": \"https://cdn.example/1/master.m3u8\", \"type\": \"application/x-mpegURL\"},"
                + "{\"src\": \"https://cdn.example/1-720.mp4\", \"type\": \"video/mp4\", \"avg_bitrate\": 1800000},"
                + "{\"src\": \"https://cdn.example/1-360.mp4\", \"type\": \"video/mp4\", \"avg_bitrate\": 600000}]}"), null);

        Pair<DeliveryType, String> best = VideoSourceLoader.pickBestSource(video);

        assertEquals(DeliveryType.MP4, best.first);
        assertEquals("https://cdn.example/1-720.mp4", best.second);
        assertEquals("video/mp4", best.first.toString());
    }

    @Test
    public void videoWithoutSourcesHasNothingToCast() throws Exception {
        Video video = VideoParser.buildVideoFromJSON(new JSONObject("{\"id\": \"bc-2\", \"name\": \"Empty\", \"sources\": []}"), null);

        assertNull(VideoSourceLoader.pickBestSource(video));
    }
}
