/*
 * Rewrites requests while the device is offline. Offline GET requests may be answered only from
 * the HTTP cache, with stale entries accepted. Online requests and offline non-GET requests pass
 * through unchanged.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class OfflineCacheInterceptor implements Interceptor {

    private Context appContext;

    public OfflineCacheInterceptor(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (AppConfig.isNetworkAvailable(appContext)) {
            return chain.proceed(request);
        } else {
            Object[] arr = new Object[1];
            arr[0] = request.url().toString();
            // offline cache interceptor: accept stale cache entries up to 24h
            if ("GET".equals(request.method())) {
                final Request.Builder builder = request.newBuilder();
                builder.removeHeader("Pragma").addHeader("Cache-Control", "public, only-if-cached, max-stale=86400");
                request = builder.build();
                return chain.proceed(request);
            }
        }
        return chain.proceed(request);
    }
}
