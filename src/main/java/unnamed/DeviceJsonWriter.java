/*
 * Holds a snapshot of device facts and writes them to a file as one JSON object. writeTo builds a
 * DeviceJson map from these fields and writes its string form as bytes in the platform default
 * charset, with nothing added after it. The stream is neither flushed nor closed here, so the
 * caller keeps control of it.
 */
package unnamed;

import java.io.FileOutputStream;
import java.util.Map;

import org.json.JSONObject;

final class DeviceJsonWriter implements JsonWriter {
    final CrashController controller;
    final int arch;
    final int availableProcessors;
    final long totalRam;
    final long diskSpace;
    final boolean isEmulator;
    final Map ids;
    final int state;

    DeviceJsonWriter(CrashController crashController, int arch, int availableProcessors, long totalRam, long diskSpace, boolean isEmulator, Map ids, int state) {
        this.controller = crashController;
        this.arch = arch;
        this.availableProcessors = availableProcessors;
        this.totalRam = totalRam;
        this.diskSpace = diskSpace;
        this.isEmulator = isEmulator;
        this.ids = ids;
        this.state = state;
    }

    @Override
    public final void writeTo(FileOutputStream fileOutputStream) throws Exception {
        fileOutputStream.write(new JSONObject(new DeviceJson(this)).toString().getBytes());
    }
}
