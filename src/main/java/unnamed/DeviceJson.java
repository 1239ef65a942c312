/*
 * Builds the key-value map for a device JSON document. The constructor fills it from the owning
 * writer's captured fields and from the model, manufacturer and product in android.os.Build, and
 * DeviceJsonWriter wraps the map in a JSONObject.
 */
package unnamed;

import android.os.Build;

import java.util.HashMap;

final class DeviceJson extends HashMap<String, Object> {
    final DeviceJsonWriter owner;

    DeviceJson(DeviceJsonWriter deviceJsonWriter) {
        this.owner = deviceJsonWriter;
        put("arch", Integer.valueOf(this.owner.arch));
        put("build_model", Build.MODEL);
        put("available_processors", Integer.valueOf(this.owner.availableProcessors));
        put("total_ram", Long.valueOf(this.owner.totalRam));
        put("disk_space", Long.valueOf(this.owner.diskSpace));
        put("is_emulator", Boolean.valueOf(this.owner.isEmulator));
        put("ids", this.owner.ids);
        put("state", Integer.valueOf(this.owner.state));
        put("build_manufacturer", Build.MANUFACTURER);
        put("build_product", Build.PRODUCT);
    }
}
