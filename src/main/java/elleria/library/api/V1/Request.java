/*
 * Sends blocking HTTP calls through a shared OkHttp client and turns each answer into a small
 * result record. getBody builds a GET for a URL and execute runs it on the calling thread, filling
 * the record from the response. A non-success status or any thrown error is passed to
 * ResponseHelper.reportError along with the URL. Callers see only the body text.
 */
package elleria.library.api.V1;

import android.content.Context;

import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.ResponseHelper;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runs HTTP requests and reports failed ones.
 *
 * @param <T> the request type
 */
public final class Request<T> {
    private static final MediaType formMediaType = MediaType
            .parse("application/x-www-form-urlencoded");
    private static final MediaType jsonMediaType = MediaType
            .parse("application/json; charset=utf-8");

    protected final OkHttpClient httpClient;
    protected final Gson gson;

    public Request(OkHttpClient httpClient, Gson gson) {
        this.httpClient = httpClient;
        this.gson = gson;
    }

    /**
     * Returns null for a non-2xx status or for any exception, because execute sets body only on
     * success. Blocks the calling thread until the call ends.
     */
    public final String getBody(Context context, String feedUrl) {
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(feedUrl)
                .method("GET", (RequestBody) null)
                .build();

        return execute(context, request).body;
    }

    private RequestResult execute(Context context, okhttp3.Request httpRequest) {
        RequestResult tmpResult = new RequestResult();
        try {
            Call call = httpClient.newCall(httpRequest);

            Response response = call.execute();

            tmpResult.success = response.isSuccessful();
            tmpResult.code = response.code();
            if (tmpResult.success) {
                tmpResult.body = response.body().string();
            } else {
                // Closing the unread body lets OkHttp release the connection.
                response.body().close();
            }
            tmpResult.message = response.message();
            tmpResult.cached = response.cacheResponse() != null;
            if (!tmpResult.success) {
                ResponseHelper.reportError(context, tmpResult.code, tmpResult.message, httpRequest.url().toString(), null);
            }
        } catch (Throwable e) {
            // code is still zero here when the throw came before any response was received, so the
            // report carries 0 rather than an HTTP status.
            ResponseHelper.reportError(context, tmpResult.code, e.getMessage(), httpRequest.url().toString(), e);
        }
        return tmpResult;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestMediaType {
    }

    /**
     * Outcome of one request: the status, the body text (read on success only) and whether the
     * answer came from the cache.
     */
    private final class RequestResult {
        boolean success;
        int code;
        String body;
        String message;
        boolean cached;
    }
}
