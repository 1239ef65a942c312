package elleria;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;

import elleria.library.api.APIAccountService;
import elleria.library.api.APIListingsService;
import elleria.library.api.APIPrismaService;
import elleria.library.api.ApiHosts;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import unnamed.ApiHeadersInterceptor;
import unnamed.ApiServiceHolder;
import unnamed.OfflineCacheInterceptor;
import unnamed.UserAgentInterceptor;

/**
 * The app's service container, reached as App.getComponent(): the HTTP client with its cache and
 * interceptors, the Gson converter and the API services.
 */
public final class AppComponent {

    private static final long CACHE_SIZE = 10L * 1024 * 1024;

    /** HTTP cache of okHttpClient, kept 24 h for offline use (see OfflineCacheInterceptor). */
    public final Cache cacheManager;

    public final OkHttpClient okHttpClient;

    /** Where the sections register their deserializers; builds the Retrofit instances. */
    public final ApiServiceHolder apiServiceHolder;

    private APIListingsService apiService;
    private APIAccountService accountApi;
    private APIPrismaService prismaService;

    public AppComponent(Context context) {
        final Context appContext = context.getApplicationContext();
        cacheManager = new Cache(new File(appContext.getCacheDir(), "http"), CACHE_SIZE);
        okHttpClient = new OkHttpClient.Builder()
                .cache(cacheManager)
                .addInterceptor(new ApiHeadersInterceptor(appContext))
                .addInterceptor(new UserAgentInterceptor(appContext))
                .addInterceptor(new OfflineCacheInterceptor(appContext))
                .build();
        apiServiceHolder = new ApiServiceHolder(okHttpClient,
                ApiHosts.resolve("https://api-ctr.listings.example/v2/"),
                ApiHosts.resolve("https://content-api.example/v2/"));
    }

    /** The Gson of the app, with the deserializers the sections registered. */
    public Gson getJsonConverter() {
        return apiServiceHolder.getGson();
    }

    /** Listings API: broadcasts, channels, packages, search, custom guide. */
    public synchronized APIListingsService getApiService() {
        if (apiService == null) {
            apiService = apiServiceHolder.getRetrofit().create(APIListingsService.class);
        }
        return apiService;
    }

    public synchronized APIAccountService accountApi() {
        if (accountApi == null) {
            accountApi = apiServiceHolder.getRetrofit().create(APIAccountService.class);
        }
        return accountApi;
    }

    /** Content API: program details. */
    public synchronized APIPrismaService getPrismaService() {
        if (prismaService == null) {
            prismaService = apiServiceHolder.getApiPrismaRetrofit2().create(APIPrismaService.class);
        }
        return prismaService;
    }
}
