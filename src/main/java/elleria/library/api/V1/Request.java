package elleria.library.api.V1;

import android.content.Context;

import unnamed.ApiHelper;
import unnamed.HttpCall;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.JsonConverter;
import unnamed.MediaType;
import unnamed.RequestBody;
import unnamed.RequestBuilder;
import unnamed.RequestResult;

/**
 * Runs HTTP requests and reports failed ones.
 *
 * @param <T> the request type
 */
public final class Request<T> {
    /**
     * Form-encoded content type, available for request bodies; the GET path in this class never
     * sends a body.
     */
    private static final MediaType formMediaType = MediaType
            .parse("application/x-www-form-urlencoded");
    private static final MediaType jsonMediaType = MediaType
            .parse("application/json; charset=utf-8");

    protected final HttpClient httpClient;
    protected final JsonConverter gson;

    public Request(HttpClient httpClient, JsonConverter gson) {
        this.httpClient = httpClient;
        this.gson = gson;
    }

    public final String getBody(Context context, String feedUrl) {
        HttpRequest request = new RequestBuilder()
                .url(feedUrl)
                .method("GET", (RequestBody) null)
                .build();

        return execute(context, request).body;
    }

    /**
     * Never throws: any failure, including a network exception, is reported and yields a result
     * whose success flag stays at its default.
     */
    private RequestResult execute(Context context, HttpRequest httpRequest) {
        RequestResult tmpResult = new RequestResult(this);
        try {
            HttpCall call = HttpCall.newCall(httpClient, httpRequest, false);

            HttpResponse response = call.execute();

            tmpResult.success = response.isSuccessful();
            tmpResult.code = response.code;
            if (tmpResult.success) {
                // The body is read only on success, so a failed request leaves body unset and
                // getBody returns it as is.
                tmpResult.body = response.body.string();
            }
            tmpResult.message = response.message;
            tmpResult.cached = response.cacheResponse != null;
            // Non-2xx responses are reported with the server's code and message; the exception
            // path below reports whatever code was set before the failure.
            if (!tmpResult.success) {
                ApiHelper.reportError(context, tmpResult.code, tmpResult.message, httpRequest.url.toString(), null);
            }
        } catch (Throwable e) {
            ApiHelper.reportError(context, tmpResult.code, e.getMessage(), httpRequest.url.toString(), e);
        }
        return tmpResult;
    }
}
