package unnamed;

import android.os.Bundle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONException;

/**
 * Receives proxied OnEventListener calls and writes non-crash events to the core log.
 */
final class EventListenerHandler
implements InvocationHandler {
    final AppMeasurementBridge bridge;

    EventListenerHandler(AppMeasurementBridge appMeasurementBridge) {
        this.bridge = appMeasurementBridge;
    }

    @Override
    public final Object invoke(Object object, Method method, Object[] arrobject) throws Throwable {
        block6 : {
            // The four-argument callback shape is expected; any other shape fails loudly.
            if (arrobject.length != 4) {
                throw new RuntimeException("Unexpected AppMeasurement.OnEventListener signature");
            }
            String stringObject = (String)arrobject[0];
            String string = (String)arrobject[1];
            Bundle bundle = (Bundle)arrobject[2];
            // Events with a null or "crash" origin are skipped and not logged.
            if (stringObject == null || stringObject.equals("crash")) break block6;
            CrashCore crashCore = this.bridge.handler;
            try {
                String string2 = AppMeasurementBridge.buildEventJson(string, bundle);
                // The payload is prefixed with "$A$:", e.g. "$A$:{"name":"x","parameters":{}}".
                crashCore.log("CrashlyticsCore", new StringBuilder(String.valueOf("$A$:").length() + 0 + String.valueOf(string2).length()).append("$A$:").append(string2).toString());
            }
            catch (JSONException jSONException) {
            }
        }
        return null;
    }
}
