package elleria.library.api;

import android.util.SparseIntArray;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import elleria.library.model.gson.channel.ChannelLite;

import unnamed.ChannelSection;
import unnamed.JsonArray;
import unnamed.JsonDeserializationContext;
import unnamed.JsonDeserializer;
import unnamed.JsonElement;
import unnamed.JsonObject;
import unnamed.JsonParseException;

/**
 * Reads a bouquet as a ChannelSection; the bouquet id doubles as sortOrder and as the key into
 * each channel's CanalNumbers.
 */
public class DeserializersCommon$PackageDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ChannelSection section = new ChannelSection();
        JsonObject object = json.getAsJsonObject();
        section.sortOrder = DeserializersCommon.getInt(object, "id");
        section.title = DeserializersCommon.getString(object, "name");
        section.image = DeserializersCommon.getImageTemplate(object, "image");
        section.expanded = DeserializersCommon.getBoolean(object, "isDefault");
        if(object.has("channelBouquets")) {
            JsonElement array = object.get("channelBouquets");
            if(array instanceof JsonArray) {
                JsonArray channelBouquets = array.getAsJsonArray();
                section.channels = new ArrayList<>(channelBouquets.size());
                Iterator<JsonElement> iterator = channelBouquets.iterator();
                while (iterator.hasNext()){
                    JsonElement jsonElement = iterator.next();
                    JsonObject channelBouquet = jsonElement.getAsJsonObject();
                    ChannelLite channelLite = context.deserialize(channelBouquet.get("channel"), ChannelLite.class);
                    // Replaces whatever numbers the channel deserializer filled in, leaving only
                    // this bouquet's number.
                    channelLite.CanalNumbers = new SparseIntArray(1);
                    int canalNumber = DeserializersCommon.getInt(channelBouquet, "channelNumber");
                    // Channels without a number are still added, just without an entry for this
                    // bouquet.
                    if(canalNumber >= 0) {
                        channelLite.CanalNumbers.put(section.sortOrder, canalNumber);
                    }
                    section.channels.add(channelLite);
                }
                // Sorts by the number stored under this bouquet id, so it must run after every
                // channel has been filled.
                ChannelLite.orderByCanalAsc(section.channels, section.sortOrder);
            }
        }

        return section;
    }
}
