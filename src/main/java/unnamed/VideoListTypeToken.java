/*
 * Subclassing TypeToken captures ArrayList<VideoLite> as a runtime generic Type for Gson; the
 * instance also keeps the NewsDetailDeserializer passed to its constructor.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import elleria.section.news.library.api.Deserializers;
import java.util.ArrayList;

import elleria.section.videos.library.model.VideoLite;

/* TypeToken Gson pour une liste de VideoLite */
public final class VideoListTypeToken extends TypeToken<ArrayList<VideoLite>> {
    final Deserializers.NewsDetailDeserializer deserializer;

    public VideoListTypeToken(Deserializers.NewsDetailDeserializer videoDetailDeserializer) {
        this.deserializer = videoDetailDeserializer;
    }

}
