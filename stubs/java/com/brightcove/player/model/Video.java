// Stands in for the Brightcove player SDK's Video (no registry serves the SDK): a video's properties
// ("id", "name", "duration" in ms, "tags") and its sources by delivery type.
package com.brightcove.player.model;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Video {
    private final Map<String, Object> properties = new HashMap<>();
    private final Map<DeliveryType, SourceCollection> sourceCollections = new LinkedHashMap<>();

    /** A video played straight from a URL, known by that URL: one source, HLS for .m3u8 URLs, else MP4. */
    public static Video createVideo(String url) {
        Video video = new Video();
        video.properties.put("id", url);
        video.addSource(url != null && url.contains(".m3u8") ? DeliveryType.HLS : DeliveryType.MP4, new Source(url, 0));
        return video;
    }

    public void addSource(DeliveryType type, Source source) {
        SourceCollection collection = sourceCollections.get(type);
        if (collection == null) {
            collection = new SourceCollection();
            sourceCollections.put(type, collection);
        }
        collection.getSources().add(source);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public String getStringProperty(String key) {
        Object value = properties.get(key);
        return value == null ? null : value.toString();
    }

    public String getId() {
        return getStringProperty("id");
    }

    public Map<DeliveryType, SourceCollection> getSourceCollections() {
        return sourceCollections;
    }
}
