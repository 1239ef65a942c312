package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses reflection to register for AppMeasurement events; when that class is absent, registration
 * quietly fails.
 */
final class AppMeasurementBridge
implements AnalyticsRegistration {
    final CrashCore handler;

    AppMeasurementBridge(CrashCore crashCore) {
        this.handler = crashCore;
    }

    @Override
    public final boolean register() {
        // Loaded through the app's class loader so there is no compile-time dependency on the
        // measurement library.
        Class<?> clazz = this.findClass("com.google.android.gms.measurement.AppMeasurement");
        if (clazz == null) {
            return false;
        }
        Object object = this.getInstance(clazz);
        if (object == null) {
            return false;
        }
        return this.registerListener(clazz, object, "registerOnMeasurementEventListener");
    }

    /**
     * Returns null on any failure, so a missing class counts as not available.
     */
    private Class<?> findClass(String string) {
        try {
            return this.handler.context.getClassLoader().loadClass(string);
        }
        catch (Exception exception) {
            return null;
        }
    }

    private Object getInstance(Class<?> clazz) {
        try {
            // Static method, so the class is passed as the receiver; it is ignored by invoke.
            return clazz.getDeclaredMethod("getInstance", Context.class).invoke(clazz, this.handler.context);
        }
        catch (Exception exception) {
            return null;
        }
    }

    private boolean registerListener(Class<?> clazz, Object object, String string) {
        // The listener type is also found reflectively, and the proxy below implements it.
        Class<?> clazz2 = this.findClass("com.google.android.gms.measurement.AppMeasurement$OnEventListener");
        if (clazz2 == null) {
            return false;
        }
        try {
            // The proxy forwards every listener callback to EventListenerHandler.
            clazz.getDeclaredMethod(string, clazz2).invoke(object, Proxy.newProxyInstance(this.handler.context.getClassLoader(), new Class[]{clazz2}, new EventListenerHandler(this)));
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
     * Produces {"name": name, "parameters": {bundle entries}}; an empty bundle yields empty
     * parameters.
     */
    static String buildEventJson(String string, Bundle bundle) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        for (String string2 : bundle.keySet()) {
            jSONObject2.put(string2, bundle.get(string2));
        }
        jSONObject.put("name", string);
        jSONObject.put("parameters", jSONObject2);
        return jSONObject.toString();
    }
}
