// Stand-in for the Batch SDK's banner message model, which no registry serves. It reads a landing
// payload of kind "banner":
// {"kind": "banner", "id": .., "title": .., "body": .., "image": url, "position": "top"|"bottom",
//  "orientation": "horizontal"|"vertical" (how the CTAs are laid out), "pannable": true,
//  "autoclose": milliseconds (0: none), "cta": [{"label": .., "action": .., "args": {..}}],
//  "global_tap": {"action": .., "args": {..}}}
package com.batch.android.messaging.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BannerMessage
{
    public enum Orientation
    {
        HORIZONTAL,
        VERTICAL
    }

    public final String id;
    public final String title;
    public final String body;
    public final String imageURL;
    public final boolean pinnedToBottom;
    public final Orientation orientation;
    public final boolean pannable;
    public final long autoCloseDelay;
    public final List<Action> ctas = new ArrayList<>();
    public final Action globalTapAction;

    private BannerMessage(JSONObject json) throws JSONException
    {
        id = json.optString("id", null);
        title = json.optString("title", null);
        body = json.getString("body");
        imageURL = json.optString("image", null);
        pinnedToBottom = "bottom".equals(json.optString("position"));
        orientation = "vertical".equals(json.optString("orientation")) ? Orientation.VERTICAL : Orientation.HORIZONTAL;
        pannable = json.optBoolean("pannable", true);
        autoCloseDelay = json.optLong("autoclose", 0);
        JSONArray cta = json.optJSONArray("cta");
        for (int i = 0; cta != null && i < cta.length(); i++) {
            ctas.add(new Action(cta.getJSONObject(i)));
        }
        JSONObject tap = json.optJSONObject("global_tap");
        globalTapAction = tap != null ? new Action(tap) : null;
    }

    /**
     * The banner described by a landing payload, or null when the payload is not a valid banner.
     */
    public static BannerMessage fromLanding(String landingPayload)
    {
        try {
            JSONObject json = new JSONObject(landingPayload);
            return "banner".equals(json.optString("kind")) ? new BannerMessage(json) : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
