/*
 * Sends changed settings to the account API. loadInBackground turns each key/value string pair
 * into a typed JSON property, then PUTs the whole object with the account's auth header and
 * returns ResponseHelper.executeForResponse's result. Known keys are first mapped to a case
 * number, and a second switch picks the JSON type for each case: booleans, integers with a per-key
 * second argument to IntUtils.parseInt, a provider id kept only when positive, and plain strings
 * for any other key.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import android.content.Context;
import android.support.v4.util.ArrayMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import elleria.App;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

public final class UpdateSettingsTask extends AbstractLoader<TaskResult<ArrayMap<String, JsonElement>>> {

    private TaskListener account;

    /**
     * Keys and values arrive as strings, and the map is only read during a load, never changed.
     */
    private HashMap<String, String> settings;

    public UpdateSettingsTask(Context context, TaskListener account, HashMap<String, String> settings) {
        super(context);
        this.account = account;
        this.settings = settings;
    }

    @Override
    public final TaskResult<ArrayMap<String, JsonElement>> loadInBackground() {
        JsonObject object = new JsonObject();
        Iterator<Map.Entry<String, String>> it = settings.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> keyPair = it.next();
            // This holds a case number, not the setting's value.
            int value;

            switch (keyPair.getKey()) {
                case "optin_main":
                    value = 3;
                    break;

                case "optin_partner":
                    value = 4;
                    break;

                case "record_auto_alert":
                    value = 2;
                    break;

                case "record_smart":
                    value = 0;
                    break;

                case "record_auto":
                    value = 1;
                    break;

                case "record_margin_before":
                    value = 5;
                    break;

                case "record_margin_after":
                    value = 6;
                    break;

                case "alert_delay_device":
                    value = 7;
                    break;

                case "alert_delay_email":
                    value = 8;
                    break;

                case "provider":
                    value = 9;
                    break;

                default:
                    value = -1;
                    break;
            }

            // For example, "record_smart" maps to 0 and "provider" to 9, while an unrecognised key
            // gets -1 and falls to the string default.
            switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                // Boolean.parseBoolean accepts only "true" in any letter case, so "TRUE" sends
                // true while "yes", "1" or null send false.
                case 4: {
                    // boolean values
                    object.add(keyPair.getKey(), new JsonPrimitive(Boolean.valueOf(Boolean.parseBoolean(keyPair.getValue()))));
                    break;
                }

                // Margins pass 15 as the second argument to IntUtils.parseInt, device delay 10
                // and email delay 180.
                case 5:
                case 6: {
                    // advanced recording margins
                    object.addProperty(keyPair.getKey(), IntUtils.parseInt(keyPair.getValue(), 15));
                    break;
                }

                case 7: {
                    object.addProperty(keyPair.getKey(), IntUtils.parseInt(keyPair.getValue(), 10));
                    break;
                }

                case 8: {
                    object.addProperty(keyPair.getKey(), IntUtils.parseInt(keyPair.getValue(), 180));
                    break;
                }

                case 9: {
                    // only positive provider ids are sent
                    final int num = IntUtils.parseInt(keyPair.getValue(), -2);
                    // A parsed result of zero or less leaves the key out of the body entirely, so
                    // no non-positive provider is ever sent.
                    if (num > 0) {
                        object.addProperty(keyPair.getKey(), num);
                    }
                    break;
                }

                // Unrecognised keys keep their raw string value, including null.
                default: {
                    // string value
                    object.addProperty(keyPair.getKey(), keyPair.getValue());
                    break;
                }
            }
        }
        // All settings go out in one request body, so an empty map sends {}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Context appContext = getContext().getApplicationContext();
        Call<ArrayMap<String, JsonElement>> call = App.getComponent().accountApi().putSettings(ResponseHelper.buildAuthHeader(account, false), body);
        return ResponseHelper.executeForResponse(getContext(), call);
    }
}
