/*
 * Captures app identity values and writes them as one JSON object built by ReportJson, as bytes in
 * the platform default charset. The api key and Unity version are not captured; they are read from
 * the controller each time a ReportJson is built. The stream stays open for the caller.
 */
package unnamed;

import java.io.FileOutputStream;

import org.json.JSONObject;

final class ReportJsonWriter implements JsonWriter {
    final CrashController controller;
    final String appIdentifier;
    final String installUuid;
    final int deliveryMechanism;
    final String versionCode;
    final String versionName;

    ReportJsonWriter(CrashController crashController, String appIdentifier, String versionCode, String versionName, String installUuid, int deliveryMechanism) {
        this.controller = crashController;
        this.appIdentifier = appIdentifier;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.installUuid = installUuid;
        this.deliveryMechanism = deliveryMechanism;
    }

    @Override
    public final void writeTo(FileOutputStream fileOutputStream) throws Exception {
        fileOutputStream.write(new JSONObject(new ReportJson(this)).toString().getBytes());
    }
}
