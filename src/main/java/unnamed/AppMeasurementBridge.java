/*
 * Hooks into an analytics measurement library that is found only at runtime, so the app can run
 * without it. register loads the class by name through the app's class loader, fetches an instance
 * through a static getInstance(Context), and then attaches a dynamic-proxy listener backed by
 * EventListenerHandler. Each step returns false on failure, which leaves the bridge unregistered.
 * buildEventJson turns an event name and its Bundle into a JSON string. The shared CrashCore
 * supplies the context and receives the logged events.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import org.json.JSONException;
import org.json.JSONObject;

final class AppMeasurementBridge
implements AnalyticsRegistration {
    final CrashCore handler;

    AppMeasurementBridge(CrashCore crashCore) {
        this.handler = crashCore;
    }

    @Override
    public final boolean register() {
        Class<?> clazz = this.findClass("com.google.android.gms.measurement.AppMeasurement");
        if (clazz == null) {
            return false;
        }
        Object measurement = this.getInstance(clazz);
        if (measurement == null) {
            return false;
        }
        // Gives true only when the listener registration itself also succeeds.
        return this.registerListener(clazz, measurement, "registerOnMeasurementEventListener");
    }

    /**
     * Returns null rather than throwing when the class is absent or cannot be loaded.
     */
    private Class<?> findClass(String className) {
        try {
            return this.handler.context.getClassLoader().loadClass(className);
        }
        catch (Exception exception) {
            return null;
        }
    }

    private Object getInstance(Class<?> clazz) {
        try {
            return clazz.getDeclaredMethod("getInstance", Context.class).invoke(clazz, this.handler.context);
        }
        catch (Exception exception) {
            return null;
        }
    }

    /**
     * The listener interface is loaded the same way. The proxy is created in the app's class
     * loader so that it implements exactly that loaded interface. Only the three reflection
     * exceptions caught below become false; other runtime exceptions reach the caller.
     */
    private boolean registerListener(Class<?> clazz, Object measurement, String methodName) {
        Class<?> listenerClass = this.findClass("com.google.android.gms.measurement.AppMeasurement$OnEventListener");
        if (listenerClass == null) {
            return false;
        }
        try {
            clazz.getDeclaredMethod(methodName, listenerClass).invoke(measurement, Proxy.newProxyInstance(this.handler.context.getClassLoader(), new Class[]{listenerClass}, new EventListenerHandler(this)));
            return true;
        }
        catch (NoSuchMethodException noSuchMethodException) {
            return false;
        }
        catch (InvocationTargetException invocationTargetException) {
            return false;
        }
        catch (IllegalAccessException illegalAccessException) {
            return false;
        }
    }

    /**
     * Each bundle value is put as it is, under its own key. For the name "buy" and a bundle
     * holding qty=2, the result holds name "buy" and parameters {"qty":2}.
     */
    static String buildEventJson(String name, Bundle bundle) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }
        event.put("name", name);
        event.put("parameters", parameters);
        return event.toString();
    }
}
