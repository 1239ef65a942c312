package unnamed;

import java.io.FileOutputStream;
import java.util.Map;

import org.json.JSONObject;

/**
 * JSON counterpart of DeviceProtoWriter. It holds the same fields for DeviceJson to serialise.
 */
final class DeviceJsonWriter implements JsonWriter {
    final CrashController controller;
    final int arch;
    final int availableProcessors;
    final long totalRam;
    final long diskSpace;
    final boolean isEmulator;
    final Map ids;
    final int state;

    DeviceJsonWriter(CrashController crashController, int i, int i2, long j, long j2, boolean z, Map map, int i3) {
        this.controller = crashController;
        this.arch = i;
        this.availableProcessors = i2;
        this.totalRam = j;
        this.diskSpace = j2;
        this.isEmulator = z;
        this.ids = map;
        this.state = i3;
    }

    @Override
    public final void writeTo(FileOutputStream fileOutputStream) throws Exception {
        // Single write of the serialised map, using the default charset, UTF-8 on Android.
        fileOutputStream.write(new JSONObject(new DeviceJson(this)).toString().getBytes());
    }
}
