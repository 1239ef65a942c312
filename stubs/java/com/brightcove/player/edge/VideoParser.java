// Stands in for the Brightcove player SDK's VideoParser (no registry serves the SDK): turns the
// playback API's video JSON into a Video.
package com.brightcove.player.edge;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public final class VideoParser {
    private VideoParser() {
    }

    /**
     * Reads id, name, duration, poster, tags and sources (src, type, avg_bitrate); a source without
     * src is skipped. Null JSON gives null.
     */
    public static Video buildVideoFromJSON(JSONObject json, EventEmitter emitter) {
        if (json == null) {
            return null;
        }
        Video video = new Video();
        video.getProperties().put("id", json.optString("id"));
        video.getProperties().put("name", json.optString("name"));
        video.getProperties().put("duration", json.optInt("duration", -1));
        video.getProperties().put("poster", json.optString("poster"));
        JSONArray tags = json.optJSONArray("tags");
        if (tags != null) {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < tags.length(); i++) {
                list.add(tags.optString(i));
            }
            video.getProperties().put("tags", list);
        }
        JSONArray sources = json.optJSONArray("sources");
        for (int i = 0; sources != null && i < sources.length(); i++) {
            JSONObject source = sources.optJSONObject(i);
            if (source == null || source.optString("src").isEmpty()) {
                continue;
            }
            video.addSource(DeliveryType.fromMimeType(source.optString("type")),
                    new Source(source.optString("src"), source.optInt("avg_bitrate", 0)));
        }
        return video;
    }
}
