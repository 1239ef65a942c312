// Stands in for the crash-reporting SDK's OS block as a map for JSONObject (no registry serves that SDK).
package unnamed;

import android.os.Build;

import java.util.HashMap;

final class OsJson extends HashMap<String, Object> {
    OsJson(OsJsonWriter owner) {
        put("version", Build.VERSION.RELEASE);
        put("build_version", Build.VERSION.CODENAME);
        put("is_rooted", owner.isRooted);
    }
}
