// Stand-in for the Batch SDK's message action, which no registry serves: an action name ("deeplink"
// opens args.l; "dismiss" only closes) with its label and arguments.
package com.batch.android.messaging.model;

import org.json.JSONObject;

public class Action
{
    public final String label;
    public final String action;
    public final JSONObject args;

    public Action(JSONObject json)
    {
        label = json.optString("label", null);
        action = json.optString("action", null);
        args = json.optJSONObject("args") != null ? json.optJSONObject("args") : new JSONObject();
    }
}
