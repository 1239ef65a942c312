/*
 * Invocation handler behind the proxy listener that AppMeasurementBridge registers. Every proxied
 * call is treated as the four-argument event callback of origin, name, bundle and a fourth value
 * that is left unused. Events whose origin is non-null and not "crash" are turned into JSON and
 * logged on the bridge's CrashCore with a "$A$:" prefix.
 */
package unnamed;

import android.os.Bundle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONException;

final class EventListenerHandler
implements InvocationHandler {
    final AppMeasurementBridge bridge;

    EventListenerHandler(AppMeasurementBridge appMeasurementBridge) {
        this.bridge = appMeasurementBridge;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        block6 : {
            if (args.length != 4) {
                throw new RuntimeException("Unexpected AppMeasurement.OnEventListener signature");
            }
            String origin = (String)args[0];
            String name = (String)args[1];
            Bundle bundle = (Bundle)args[2];
            // Events with a null origin or the "crash" origin are skipped without logging.
            if (origin == null || origin.equals("crash")) break block6;
            CrashCore crashCore = this.bridge.handler;
            try {
                String eventJson = AppMeasurementBridge.buildEventJson(name, bundle);
                // The builder is pre-sized to the prefix length plus the JSON length; for example,
                // 4 + 30 for a 30-character event.
                crashCore.log("CrashlyticsCore", new StringBuilder(String.valueOf("$A$:").length() + 0 + String.valueOf(eventJson).length()).append("$A$:").append(eventJson).toString());
            }
            catch (JSONException jSONException) {
            }
        }
        // A JSON failure just drops the event, and null is returned for every call.
        return null;
    }
}
