/*
 * Fills a map with app identity values for a JSON report: identifier, versions, install id and
 * delivery mechanism from the owning writer, and the api key from the controller's app info. An
 * empty or null Unity version is stored as an empty string.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

final class ReportJson extends HashMap<String, Object> {
    final ReportJsonWriter owner;

    ReportJson(ReportJsonWriter reportJsonWriter) {
        this.owner = reportJsonWriter;
        put("app_identifier", this.owner.appIdentifier);
        put("api_key", this.owner.controller.appInfo.apiKey);
        put("version_code", this.owner.versionCode);
        put("version_name", this.owner.versionName);
        put("install_uuid", this.owner.installUuid);
        put("delivery_mechanism", Integer.valueOf(this.owner.deliveryMechanism));
        put("unity_version", TextUtils.isEmpty(this.owner.controller.unityVersion) ? "" : this.owner.controller.unityVersion);
    }
}
