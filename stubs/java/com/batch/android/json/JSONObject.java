// Stand-in for the Batch SDK's JSON object, which no registry serves: a wrapper over the
// platform's org.json.JSONObject with the SDK's checked exception, optString(name) answering null
// for a missing name, and reallyOptDouble, which answers the given default (null allowed) when the
// value is missing or not a number.
package com.batch.android.json;

import java.util.Map;

public class JSONObject
{
    private final org.json.JSONObject json;

    public JSONObject()
    {
        json = new org.json.JSONObject();
    }

    public JSONObject(Map<String, ?> map)
    {
        json = new org.json.JSONObject();
        for (Map.Entry<String, ?> e : map.entrySet()) {
            try {
                json.put(e.getKey(), unwrap(e.getValue()));
            } catch (org.json.JSONException ex) {
                throw new IllegalArgumentException(ex);
            }
        }
    }

    private JSONObject(org.json.JSONObject json)
    {
        this.json = json;
    }

    public JSONObject(String source) throws JSONException
    {
        try {
            json = new org.json.JSONObject(source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public JSONObject(JSONObject copy) throws JSONException
    {
        this(copy.toString());
    }

    private static Object unwrap(Object value)
    {
        return value instanceof JSONObject ? ((JSONObject) value).json : value;
    }

    public JSONObject put(String name, Object value) throws JSONException
    {
        try {
            json.put(name, unwrap(value));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
        return this;
    }

    public String optString(String name)
    {
        return optString(name, null);
    }

    public String optString(String name, String fallback)
    {
        Object value = json.opt(name);
        return value == null || value == org.json.JSONObject.NULL ? fallback : value.toString();
    }

    public boolean optBoolean(String name, boolean fallback)
    {
        return json.optBoolean(name, fallback);
    }

    public Double reallyOptDouble(String name, Double fallback)
    {
        Object value = json.opt(name);
        return value instanceof Number ? Double.valueOf(((Number) value).doubleValue()) : fallback;
    }

    public JSONObject optJSONObject(String name)
    {
        org.json.JSONObject value = json.optJSONObject(name);
        return value == null ? null : new JSONObject(value);
    }

    @Override
    public String toString()
    {
        return json.toString();
    }
}
