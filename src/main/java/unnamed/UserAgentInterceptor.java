/*
 * Gives every request the same User-Agent string, built once per process. buildUserAgent assembles
 * the app name, a fixed build tag, the Android release and SDK level, a device class, brand, model
 * and screen density, and the OkHttp tag. It caches the result in a static field, and intercept
 * writes that value over any existing User-Agent header.
 */
package unnamed;

import elleria.R;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.io.IOException;
import java.text.Normalizer;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {

    /**
     * Because the field is static, the first context and resource id that build it decide the
     * value for all instances, and later calls return the cache.
     */
    private static String userAgent = null;

    public UserAgentInterceptor(final Context context) {
        buildUserAgent(context, R.string.app_name);
    }

    public final static String buildUserAgent(final Context context, final int resId) {
        // The result has the shape "App(2.3.4|2030401|release) ~ Android(<release>|<sdk>) ~
        // mobile(Brand|Model|density:2.0) ~ okhttp(3.11.0)".
        if (userAgent == null) {
            final StringBuilder sb = new StringBuilder();
            // application
            sb.append(sanitizeHeaderValue(context.getString(resId)));
            sb.append("(2.3.4|2030401|release)");
            // android platform
            sb.append(" ~ ").append("Android(").append(Build.VERSION.RELEASE).append("|").append(Build.VERSION.SDK_INT).append(")");
            // device type
            sb.append(" ~ ");
            UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
            int type = uiModeManager.getCurrentModeType();
            // Mode types not listed here append nothing, which leaves an empty device class before
            // the parenthesis.
            if (type == Configuration.UI_MODE_TYPE_TELEVISION) {
                sb.append("tv");
            } else if (type == Configuration.UI_MODE_TYPE_WATCH) {
                sb.append("watch");
            } else if (type == Configuration.UI_MODE_TYPE_DESK) {
                sb.append("desktop");
            } else if (type == Configuration.UI_MODE_TYPE_CAR) {
                sb.append("car");
            } else if (type == Configuration.UI_MODE_TYPE_NORMAL) {
                Configuration conf = context.getResources().getConfiguration();
                // A device in normal mode counts as a tablet when its smallest width is 600dp or
                // more.
                if (conf.smallestScreenWidthDp >= 600) {
                    sb.append("tablet");
                } else {
                    sb.append("mobile");
                }
            }
            // device information
            sb.append("(").append(sanitizeHeaderValue(Build.BRAND)).append("|").append(sanitizeHeaderValue(Build.MODEL));
            // android screen density
            sb.append("|density:").append(context.getResources().getDisplayMetrics().density);
            sb.append(")");
            // okhttp version
            sb.append(" ~ ").append("okhttp(3.11.0)");
            userAgent = sb.toString();
        }
        return userAgent;
    }

    @Override
    public final Response intercept(final Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        // The constructor has already filled the cache, so the header value exists by the time any
        // instance intercepts.
        return chain.proceed(request.newBuilder().removeHeader("User-Agent").header("User-Agent", userAgent).build());
    }

    private static String sanitizeHeaderValue(final String s) {
        // Decomposing first lets accents be stripped rather than replaced. "Café Pro" becomes
        // "Cafe_Pro", because the space, like any character other than a letter, digit, dot or
        // hyphen, turns into an underscore.
        return Normalizer.normalize(s, Normalizer.Form.NFD)
                .replaceAll("[\\p{InCombiningDiacriticalMarks}]", "").replaceAll("[^a-zA-Z0-9.-]", "_");
    }
}
