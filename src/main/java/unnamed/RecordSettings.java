/*
 * Account settings with a map of server overrides for named settings. getSetting returns the
 * override when its key is present and a built-in default otherwise, so lookups work before
 * setOverrides is called and for keys the server omits.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Map;

public class RecordSettings {

    /**
     * Filled once in the static block with the four alert-delay and opt-in keys.
     */
    public static final ArrayList<String> PREFERENCE_KEYS = new ArrayList();
    public String token;
    public boolean enabled;
    /**
     * Null until setOverrides runs; keys absent here fall back to getDefaultSetting.
     */
    private ArrayMap<String, String> overrides;
    public int priority;
    public String type;
    public String guideIds;
    public String mail;
    public String name;
    public long guideUpdatedAt;
    static {
        PREFERENCE_KEYS.add("alert_delay_email");
        PREFERENCE_KEYS.add("alert_delay_device");
        PREFERENCE_KEYS.add("optin_main");
        PREFERENCE_KEYS.add("optin_partner");
    }

    // Valeurs par défaut des réglages
    private static String getDefaultSetting(String key) {
        // Every value is a string, including numbers and booleans; an unknown key gives null.
        switch (key) {
            case "record_margin_before":
                return "15";
            case "record_margin_after":
                return "15";
            case "record_smart":
                return Boolean.FALSE.toString();
            case "record_auto":
                return Boolean.FALSE.toString();
            case "provider":
                return "-2";
            case "alert_delay_email":
                return "180";
            case "alert_delay_device":
                return "10";
            case "record_auto_alert":
                return Boolean.FALSE.toString();
            case "optin_main":
                return Boolean.TRUE.toString();
            case "optin_partner":
                return Boolean.TRUE.toString();
            default:
                return null;
        }
    }

    public final String getSetting(String key) {
        if (this.overrides == null || !this.overrides.containsKey(key)) {
            return getDefaultSetting(key);
        }
        return this.overrides.get(key);
    }

    /**
     * The map is replaced on every call, so a null argument leaves an empty map and every lookup
     * uses the defaults.
     */
    public final void setOverrides(ArrayMap<String, JsonElement> rGson) {
        this.overrides = new ArrayMap();
        if (rGson != null) {
            for (Map.Entry<String, JsonElement> entry : rGson.entrySet()) {
                // Primitives keep their plain text (20 → "20", true → "true"); objects and arrays
                // store their JSON text; JSON nulls are dropped, so "provider": null still reads
                // "-2".
                if (entry.getValue() instanceof JsonPrimitive) {
                    this.overrides.put(entry.getKey(), ((JsonElement) entry.getValue()).getAsString());
                } else if (!(entry.getValue() instanceof JsonNull)) {
                    this.overrides.put(entry.getKey(), ((JsonElement) entry.getValue()).toString());
                }
            }
        }
    }

}
