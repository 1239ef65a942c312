// Stands in for Google Analytics' Tracker (play-services-analytics-impl: no registry serves it).
package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Keeps the parameters set on it and sends them with each hit. Parameter names start with '&'. */
public class Tracker {
    private final GoogleAnalytics analytics;
    private final Map<String, String> params = new HashMap<>();
    private boolean advertisingIdCollection;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        params.put("&tid", trackingId);
        String clientId = analytics.preferences().getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            analytics.preferences().edit().putString("cid", clientId).apply();
        }
        params.put("&cid", clientId);
    }

    public void set(String key, String value) {
        params.put(key, value);
    }

    public String get(String key) {
        return params.get(key);
    }

    public void setAnonymizeIp(boolean anonymize) {
        set("&aip", anonymize ? "1" : "0");
    }

    /**
     * The stub only keeps or drops an "&adid" that a caller set itself and never looks up the
     * advertising id, unlike the SDK, which adds that id to hits when collection is on.
     */
    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    /** Sends one hit: the tracker's parameters, then the hit's, plus a stored install campaign once. */
    public void send(Map<String, String> hit) {
        // Only "v", the tracker's "&tid" and "&cid", a stored install campaign and the caller's
        // parameters are sent, whereas the SDK's tracker also fills in app and device fields such
        // as app name and screen resolution.
        Map<String, String> all = new LinkedHashMap<>();
        all.put("v", "1");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            all.put(entry.getKey().substring(1), entry.getValue());
        }
        String referrer = analytics.preferences().getString(CampaignTrackingReceiver.PREF_REFERRER, null);
        if (referrer != null) {
            analytics.preferences().edit().remove(CampaignTrackingReceiver.PREF_REFERRER).apply();
            Map<String, String> campaign = new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl("?" + referrer).build();
            for (Map.Entry<String, String> entry : campaign.entrySet()) {
                all.put(entry.getKey().substring(1), entry.getValue());
            }
        }
        for (Map.Entry<String, String> entry : hit.entrySet()) {
            all.put(entry.getKey().substring(1), entry.getValue());
        }
        if (!advertisingIdCollection) {
            all.remove("adid");
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : all.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
        }
        analytics.dispatch(body.toString());
    }
}
