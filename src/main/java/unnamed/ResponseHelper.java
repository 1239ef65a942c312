/*
 * Builds API URLs and Authorization headers, and runs Retrofit calls synchronously, turning each
 * outcome into a result object. On an HTTP error or any thrown error, executeForResult and
 * executeForResponse both pass the code, message and request URL to reportError. reportError drops
 * the report in debug builds, and for time-outs while offline. Otherwise it picks an exception
 * type by the URL's host and logs it through Logger. Callers get a result with success false
 * instead of a thrown exception.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import elleria.library.api.ApiHosts;
import elleria.library.api.exceptions.HttpException;
import elleria.library.api.exceptions.LotteryAPIException;
import elleria.library.api.exceptions.PrismaAPIException;
import elleria.library.api.exceptions.ZenbetixAPIException;

import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpDate;
import retrofit2.Call;
import retrofit2.Response;

public final class ResponseHelper {

  /**
   * Appends the version name and the key to the resolved init endpoint. platforms must not be
   * null, since String.concat throws on null; AppContainer calls this only with a non-empty key.
   */
  public static String buildInitUrl (Context context, String platforms) {
    return ApiHosts.resolve("http://catchup-api.example/catchup/api/init/android?version=").concat(FeatureFlags.getVersionName(context))
        .concat("&cle=").concat(platforms);
  }

  /**
   * Appends the app name from resources to the resolved short-link base.
   */
  public static String buildSiteUrl (Context context) {
    return ApiHosts.resolve("http://short-link.example/") + AppConfig.getAppName(context);
  }

  /**
   * dateGrid is in seconds and is multiplied by 1000 before formatting as yyyy-MM-dd; for example,
   * 1500000000 becomes 1500000000000 ms.
   */
  public static String buildGridUrl(Context context, int packageId, String SIDs, long dateGrid) {
    StringBuilder url = new StringBuilder(ApiHosts.resolve("https://grid-api.example/grid/android"));
    url.append("?marginBefore=0&marginAfter=2");
    url.append("&date=").append(DateFormatter.formatMillis(dateGrid * 1000L, "yyyy-MM-dd"));

    // Channel IDs win over the package. SIDs "1,2" add &channels=1,2 and no package. Without SIDs,
    // packageId 7 adds &package=7, and 0 or below adds &package=default.
    if (!TextUtils.isEmpty(SIDs)) {
      url.append("&channels=").append(SIDs);
    } else {
      if (packageId > 0) {
        url.append("&package=").append(packageId);
      } else {
        url.append("&package=default");
      }
    }

    // The density is appended as a float, for example &density=2.0.
    url.append("&density=").append(context.getResources().getDisplayMetrics().density);
    url.append("&ctx=").append(AppConfig.getAppName(context));

    return url.toString();
  }

  /**
   * Runs the call on the current thread. A successful status with a non-null body returns that
   * body with success set to true. Every other outcome returns the fresh placeholder with success
   * false, and HTTP errors also record their status code in it.
   */
  public static <T> LoaderResult<T> executeForResult (final Context context, final Call<LoaderResult<T>> apiCall) {
    LoaderResult<T> response = new LoaderResult<>();
    response.success = false;

    LoaderResult<T> answer = null;
    try {
      final Response<LoaderResult<T>> result = apiCall.execute();
      // OkHttp's isSuccessful covers codes 200 to 299.
      if (result.raw().isSuccessful()) {
        answer = result.body();
        if (null != answer) {
          answer.success = true;
        }
      } else {
        response.statusCode = result.raw().code();
        response.success = false;
        reportError(context, //
            result.raw().code(), result.raw().message(), getRequestBody(apiCall), null);
      }
    } catch (Throwable e) {
      // Network failures, conversion failures and anything else thrown are reported with code -1
      // and the throwable's message.
      reportError(context, //
          -1, e.getMessage(), getRequestBody(apiCall), e);
      response.success = false;
    }

    // Return result
    if (null != answer) {
      // The server's result object replaces the placeholder, so every field except success comes
      // from the body.
      response = answer;
    }

    return response;
  }

  /**
   * Works like executeForResult but wraps any body type, and also records cache use, the server
   * date and error details. Callers should use isSuccessWithBody, because a successful status can
   * still carry a null body.
   */
  public static <T> TaskResult<T> executeForResponse (final Context context, final Call<T> apiCall) {
    T response = null;
    final TaskResult<T> taskResult = new TaskResult<>();
    taskResult.success = false;

    try {
      final Response<T> result = apiCall.execute();
      if (result.raw().isSuccessful()) {
        response = result.body();
        taskResult.body = response;
        taskResult.success = true;

        // When the body is an ErrorBody, its message is copied even though the call succeeded.
        if (taskResult.body instanceof ErrorBody) {
          final ErrorBody apiResponse = (ErrorBody) response;
          taskResult.message = apiResponse.message;
        }
        // Get info
        taskResult.hasCache = result.raw().cacheResponse() != null;
        // Try to get server date
        String firstDate = result.raw().headers().get("Date");
        // Without a Date header, serverDate stays null.
        if (null != firstDate) {
          taskResult.serverDate = HttpDate.parse(firstDate);
        }
      } else {
        // The HTTP status line is the fallback; a JSON error body below may replace both the
        // message and the code.
        taskResult.statusCode = result.raw().code();
        taskResult.message = result.raw().message();

        taskResult.success = false;

        // Track error
        final ResponseBody errorResponse = result.errorBody();
        if (null != errorResponse) {
          try {
            // ResponseBody.string reads the whole body and consumes it, so it can be read only
            // once.
            final String message = errorResponse.string();

            // If parsing throws a runtime exception, the outer catch reports it with code -1, and
            // taskResult keeps the HTTP code and message set above.
            final JsonElement element = new JsonParser().parse(message);

            // Check if the server send the error message at the root of the json body.
            if (element instanceof JsonObject) {
              final JsonObject jsonObject = element.getAsJsonObject();

              // Get the message
              if (jsonObject.has("message")) {
                taskResult.message = jsonObject.get("message").getAsString();
              }

              // Get the code
              if (jsonObject.has("code")) {
                final JsonElement codeElement = jsonObject.get("code");
                // Only a numeric, non-zero code replaces the HTTP status; a string code or 0
                // leaves it. For example, {"code":1002} on a 400 response gives statusCode 1002.
                if (codeElement instanceof JsonPrimitive && codeElement.getAsJsonPrimitive().isNumber()) {
                  int code = codeElement.getAsInt();
                  if (code != 0) {
                    taskResult.statusCode = code;
                  }
                }
              }
            }
          } catch (IOException e) {}
        }

        // Send error
        reportError(context, taskResult.statusCode, taskResult.message, getRequestBody(apiCall), null);
      }
    } catch (Throwable e) {
      // Here statusCode is still -1 if execute itself threw, or the value the error branch had
      // already set.
      reportError(context, //
          -1, e.getMessage(), getRequestBody(apiCall), e);
      taskResult.success = false;
    }

    return taskResult;
  }

  /**
   * The token takes priority: with oauth the header names the provider from connectedFrom,
   * otherwise it is a Bearer header. Without a token it falls back to Basic, with mail and passMd5
   * joined by ":" and Base64-encoded without line breaks. For example, mail "a" and passMd5 "b"
   * give "Basic YTpi".
   */
  public static String buildAuthHeader(TaskListener task, boolean oauth) {
    String header = "";
    if (!TextUtils.isEmpty(task.token)) {
      if (oauth) {
        header = String.format("OAuth provider=%1$s access_token=%2$s", task.connectedFrom, task.token);
      } else {
        header = String.format("Bearer %s", task.token);
      }
    } else {
      try {
        header = "Basic " + Base64.encodeToString((task.mail + ":" + task.passMd5).getBytes("UTF-8"), Base64.NO_WRAP);
      } catch (UnsupportedEncodingException e) {
        // UTF-8 is always available on Android; if this branch ever ran, the header would stay
        // empty.
        e.printStackTrace();
      }
    }
    return header;
  }

  /**
   * Returns the request URL, or null if building the request throws; reportError uses it to choose
   * the exception type.
   */
  private static String getRequestBody (final Call apiCall) {
    String body = null;
    try {
      body = apiCall.request().url().toString();
    } catch (Throwable ignored) {

    }
    return body;
  }

  /**
   * The debug check comes first, then time-outs are dropped only while offline. A
   * SocketTimeoutException with no network sends nothing, but the same error with a connection is
   * logged. An empty message becomes "no message", and a null or unmatched URL falls back to a
   * plain HttpException.
   */
  public static void reportError (final Context context, int statusCode, final String message, final String url, final Throwable e) {
    // Don't send report
    if (!AppConfig.isReportingEnabled(context)) {
      return;
    }

    // Ignore errors
    if (e instanceof SocketTimeoutException) {
      // Don't send report
      if (AppConfig.shouldIgnoreTimeouts(context)) {
        return;
      }
    }

    String errorMessage = message;
    if (TextUtils.isEmpty(errorMessage)) {
      errorMessage = "no message";
    }

    HttpException error = null;
    if (!TextUtils.isEmpty(url)) {
      // Prefixes are tried in order and the first match wins; the contest host is matched anywhere
      // in the URL, not only at its start.
      if (url.startsWith(ApiHosts.resolve("https://content-api.example/v2/"))) {
        error = createPrismaError(statusCode, errorMessage, url, e);
      } else if (url.startsWith(ApiHosts.resolve("https://grid-api.example/"))) {
        error = createZenbetixError(statusCode, errorMessage, url, e);
      } else if (url.contains("contest-api.example")) {
        error = createLotteryError(statusCode, errorMessage, url, e);
      }
    }
    if (null == error) {
      error = createHttpError(statusCode, errorMessage, url, e);
    }
  }

  /**
   * Each create method logs the URL line before the exception itself, so the URL precedes the
   * exception in the report log.
   */
  private static HttpException createZenbetixError(int statusCode, String message, String url, Throwable e) {
    final HttpException o = new ZenbetixAPIException(statusCode, message, url, e);
    if (null != o.getUrl()) {
      Logger.log("error url:" + o.getUrl());
    }
    Logger.logException(o);
    return o;
  }

  private static HttpException createLotteryError(int statusCode, String message, String url, Throwable e) {
    final HttpException o = new LotteryAPIException(statusCode, message, url, e);
    if (null != o.getUrl()) {
      Logger.log("error url:" + o.getUrl());
    }
    Logger.logException(o);
    return o;
  }

  private static HttpException createPrismaError(int statusCode, String message, String url, Throwable e) {
    final HttpException o = new PrismaAPIException(statusCode, message, url, e);
    if (null != o.getUrl()) {
      Logger.log("error url:" + o.getUrl());
    }
    Logger.logException(o);
    return o;
  }

  /**
   * Fallback for URLs that are empty or match none of the known hosts.
   */
  private static HttpException createHttpError(int statusCode, String message, String url, Throwable e) {
    final HttpException o = new HttpException(statusCode, message, url, e);
    if (null != o.getUrl()) {
      Logger.log("error url:" + o.getUrl());
    }
    Logger.logException(o);
    return o;
  }
}
