/*
 * Adds per-request headers for the app's APIs. The constructor fixes an Accept-Language value from
 * the default locale and reads an application id. intercept puts that language on every request,
 * adds X-Application-Id only for URLs containing the second resolved host, and adds a ctx query
 * parameter only for the first host and only when one is held.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.Locale;

import elleria.library.api.ApiHosts;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ApiHeadersInterceptor implements Interceptor {

    private final String acceptLanguage;

    private final String applicationId;

    private final String contextParam;

    public ApiHeadersInterceptor(Context context) {
        final String language = Locale.getDefault().getLanguage();
        final String country = Locale.getDefault().getCountry();
        final StringBuilder sb = new StringBuilder();
        // For language "fr" and country "FR" this gives "fr-FR, fr;q=0.8". The locale is read
        // once, so this instance does not pick up a later locale change.
        acceptLanguage = sb.append(language).append('-').append(country).append(", ").append(language).append(";q=0.8").toString();
        applicationId = AppConfig.getAppName(context);
        contextParam = null;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String url = chain.request().url().toString();
        HttpUrl.Builder urlBuilder = chain.request().url().newBuilder();

        // Hosts are matched as substrings of the whole URL, and the branches are exclusive, so a
        // URL matching the first host never gets X-Application-Id.
        if (url.contains(ApiHosts.resolve("https://api-ctr.listings.example/v2/"))) {
            if (contextParam != null) {
                urlBuilder.addQueryParameter("ctx", contextParam);
            }
        } else if (url.contains(ApiHosts.resolve("https://api-v2.replay.example/"))) {
            builder.header("X-Application-Id", applicationId);
        }
        builder.header("Accept-Language", acceptLanguage);

        // The URL is always rebuilt from urlBuilder and stays unchanged when no parameter was
        // added.
        builder.url(urlBuilder.build());
        return chain.proceed(builder.build());
    }

}
