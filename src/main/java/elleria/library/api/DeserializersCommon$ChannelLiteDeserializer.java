package elleria.library.api;

import android.util.SparseIntArray;

import java.lang.reflect.Type;
import java.util.Iterator;

import elleria.library.model.gson.channel.ChannelLite;

import unnamed.JsonArray;
import unnamed.JsonDeserializationContext;
import unnamed.JsonDeserializer;
import unnamed.JsonElement;
import unnamed.JsonObject;
import unnamed.JsonParseException;

/**
 * Builds a ChannelLite whose CanalNumbers maps bouquet id to the channel number inside that
 * bouquet.
 */
public class DeserializersCommon$ChannelLiteDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ChannelLite channel = new ChannelLite();

        JsonObject object = json.getAsJsonObject();
        channel.Id = DeserializersCommon.getInt(object, "id");
        channel.Name = DeserializersCommon.getString(object, "title");
        channel.Image = DeserializersCommon.getImageTemplate(object, "image");
        channel.setDarkImage(DeserializersCommon.getImageTemplate(object, "darkImage"));

        // CanalNumbers stays unset when channelBouquets is absent or not an array, so readers must
        // handle it being null.
        if(object.has("channelBouquets")) {
            JsonElement array = object.get("channelBouquets");
            if(array instanceof JsonArray) {
                JsonArray channelBouquets = array.getAsJsonArray();
                channel.CanalNumbers = new SparseIntArray(channelBouquets.size());
                Iterator<JsonElement> iterator = channelBouquets.iterator();
                while (iterator.hasNext()) {
                    JsonElement jsonElement = iterator.next();
                    JsonObject channelBouquet = jsonElement.getAsJsonObject();
                    int canalNumber = DeserializersCommon.getInt(channelBouquet, "channelNumber");
                    // Entries without a usable channel number or bouquet id are skipped, since
                    // getInt signals both with -1.
                    if (canalNumber >= 0) {
                        // A missing bouquet object here throws, unlike the optional fields around
                        // it.
                        JsonObject bouquet = channelBouquet.get("bouquet").getAsJsonObject();
                        int bouquetId = DeserializersCommon.getInt(bouquet, "id");
                        boolean isDefault = DeserializersCommon.getBoolean(bouquet, "isDefault");
                        if (bouquetId >= 0) {
                            channel.CanalNumbers.put(bouquetId, canalNumber);
                            // Key -2 holds the number in the default bouquet; it cannot clash with
                            // real ids, which are filtered to be non-negative.
                            if (isDefault)
                                channel.CanalNumbers.put(-2, canalNumber);
                        }
                    }
                }
            }
        }

        return channel;
    }
}
