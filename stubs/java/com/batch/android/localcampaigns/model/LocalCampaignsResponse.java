// Stand-in for the Batch SDK's local campaigns response, which no registry serves. It reads the
// local campaigns JSON, hands the campaigns to the EventDispatcher and registers their geofences
// and beacons; a fresh download (save) is also kept in the geofence cache and announced to the
// campaigns as a campaign event. Format:
// {"campaigns": [{"id": "..", "triggers": [TRIGGER, ..], "output": OUTPUT, "custom": {..}}],
//  "geofences": [{"id": "..", "lat": .., "lng": .., "radius": metres}],
//  "beacons": [{"id": "..", "uuid": "..", "major": n, "minor": n}
//              | {"id": "..", "namespace": "20 hex", "instance": "12 hex"}]}
// TRIGGER (each names the filter it builds): {"type": "event"} (launch, campaign event),
// {"type": "locale"} (launch), {"type": "audience"} (session, campaign event),
// {"type": "segment"} (campaign event), {"type": "event_name", "event": "E.NAME", "label": ..},
// {"type": "id", "id": ".."} (beacon), {"type": "time_window", "region": "geofence id",
// "start": minute, "end": minute, "enter": true, "exit": false}.
// OUTPUT: {"type": "notification", "payload": {"body": .., "title": .., "delay": seconds, ..}}
// or {"type": "landing", "payload": {banner, see BannerMessage}}.
package com.batch.android.localcampaigns.model;

import android.content.Context;

import com.batch.android.core.Logger;
import com.batch.android.event.EventDispatcher;
import com.batch.android.event2.Event2;
import com.batch.android.event2.EventCondition;
import com.batch.android.event2.EventObserver;
import com.batch.android.geofence.task.GeofenceCache;
import com.batch.android.geofence.task.GeofenceConverter;
import com.batch.android.geofence.task.beacon.BeaconManager;
import com.batch.android.geofence.task.beacon.BeaconTrigger;
import com.batch.android.geofence.task.beacon.EddystoneTrigger;
import com.batch.android.geofence.task.beacon.IBeaconTrigger;
import com.batch.android.geofence.task2.Geofence;
import com.batch.android.geofence.task2.GeofenceManager;
import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;
import com.batch.android.localcampaigns.condition.CampaignEventCondition;
import com.batch.android.localcampaigns.condition.Condition;
import com.batch.android.localcampaigns.condition.EventDataCondition;
import com.batch.android.localcampaigns.output.LandingOutput;
import com.batch.android.localcampaigns.output.NotificationOutput;
import com.batch.android.rules.filter.AudienceFilter;
import com.batch.android.rules.filter.EventFilter;
import com.batch.android.rules.filter.EventNameFilter;
import com.batch.android.rules.filter.IdFilter;
import com.batch.android.rules.filter.LocaleFilter;
import com.batch.android.rules.filter.SegmentFilter;
import com.batch.android.rules.filter.TimeWindowFilter;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class LocalCampaignsResponse
{
    /**
     * A local campaign: when one of its triggers accepts a condition, its output gets an event
     * named after the campaign.
     */
    public static final class Campaign
    {
        final String id;
        final List<EventObserver> triggers;
        final EventCondition output;
        final JSONObject custom;

        Campaign(String id, List<EventObserver> triggers, EventCondition output, JSONObject custom)
        {
            this.id = id;
            this.triggers = triggers;
            this.output = output;
            this.custom = custom;
        }

        public void evaluate(Condition condition)
        {
            for (EventObserver trigger : triggers) {
                if (condition.evaluate(trigger)) {
                    Event2 event = new Event2();
                    event.name = id;
                    event.tag = id;
                    event.extras = custom;
                    JSONObject data = condition instanceof EventDataCondition ? ((EventDataCondition) condition).data : null;
                    event.data = data != null ? data : new JSONObject();
                    event.handler = output;
                    Logger.info("Local campaign " + id + " fired");
                    event.dispatch();
                    return;
                }
            }
        }
    }

    public LocalCampaignsResponse(Context context, JSONObject json, boolean save) throws JSONException
    {
        try {
            org.json.JSONObject root = new org.json.JSONObject(json.toString());
            List<Campaign> campaigns = new ArrayList<>();
            JSONArray list = root.optJSONArray("campaigns");
            for (int i = 0; list != null && i < list.length(); i++) {
                Campaign campaign = campaign(list.getJSONObject(i));
                if (campaign != null) {
                    campaigns.add(campaign);
                }
            }
            List<Geofence> geofences = new ArrayList<>();
            list = root.optJSONArray("geofences");
            for (int i = 0; list != null && i < list.length(); i++) {
                org.json.JSONObject g = list.getJSONObject(i);
                geofences.add(new Geofence(g.getString("id"), g.getDouble("lat"), g.getDouble("lng"), (float) g.getDouble("radius")));
            }
            List<BeaconTrigger> beacons = new ArrayList<>();
            list = root.optJSONArray("beacons");
            for (int i = 0; list != null && i < list.length(); i++) {
                org.json.JSONObject b = list.getJSONObject(i);
                if (b.has("uuid")) {
                    beacons.add(new IBeaconTrigger(b.getString("id"), b.getString("uuid"),
                            b.has("major") ? (short) b.getInt("major") : null, b.has("minor") ? (short) b.getInt("minor") : null));
                } else {
                    beacons.add(new EddystoneTrigger(b.getString("id"), b.getString("namespace"), b.optString("instance", null)));
                }
            }

            EventDispatcher.getInstance().setCampaigns(campaigns);
            if (!geofences.isEmpty()) {
                GeofenceManager.getInstance().registerGeofences(context, geofences);
            }
            if (!beacons.isEmpty()) {
                BeaconManager.getInstance().register(context, beacons);
            }
            if (save) {
                GeofenceCache.saveAsync(context, json);
                EventDispatcher.getInstance().dispatch(new CampaignEventCondition());
            }
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    private static Campaign campaign(org.json.JSONObject c) throws org.json.JSONException, JSONException
    {
        List<EventObserver> triggers = new ArrayList<>();
        JSONArray list = c.getJSONArray("triggers");
        for (int i = 0; i < list.length(); i++) {
            org.json.JSONObject t = list.getJSONObject(i);
            String type = t.getString("type");
            if ("event".equals(type)) {
                triggers.add(new EventFilter());
            } else if ("locale".equals(type)) {
                triggers.add(new LocaleFilter());
            } else if ("audience".equals(type)) {
                triggers.add(new AudienceFilter());
            } else if ("segment".equals(type)) {
                triggers.add(new SegmentFilter());
            } else if ("event_name".equals(type)) {
                triggers.add(new EventNameFilter(t.getString("event"), t.optString("label", null)));
            } else if ("id".equals(type)) {
                triggers.add(new IdFilter(t.getString("id")));
            } else if ("time_window".equals(type)) {
                triggers.add(new TimeWindowFilter(new GeofenceConverter(t.getString("region")),
                        t.has("start") ? t.getLong("start") : null, t.has("end") ? t.getLong("end") : null,
                        t.optBoolean("enter", true), t.optBoolean("exit", false)));
            } else {
                Logger.error("Local campaigns: unknown trigger " + type);
            }
        }
        org.json.JSONObject out = c.getJSONObject("output");
        JSONObject payload = new JSONObject(out.getJSONObject("payload").toString());
        EventCondition output = "landing".equals(out.getString("type")) ? new LandingOutput(payload) : NotificationOutput.create(payload);
        if (output == null) {
            return null;
        }
        org.json.JSONObject custom = c.optJSONObject("custom");
        return new Campaign(c.getString("id"), triggers, output, custom != null ? new JSONObject(custom.toString()) : null);
    }
}
