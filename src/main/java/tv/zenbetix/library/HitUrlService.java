/*
 * Makes one HTTP request to the URL in the intent's "url" extra, reads only the status code and
 * discards the body. IO failures are caught, and the finally block disconnects any connection that
 * was opened.
 */
package tv.zenbetix.library;

import android.content.Intent;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.AppConfig;
import unnamed.BaseIntentService;

/**
 * Service pour faire un simple hit sur une URL
 * <p/>
 * Vous devez déclarer ce service dans le Manifest et ajouter le permission Manifest.permission.INTERNET
 */
public class HitUrlService extends BaseIntentService {

    @Override
    public final void onHandleIntent(final Intent intent) {

        // Declared outside the try so finally can reach it; it stays null if building or opening
        // the URL fails.
        HttpURLConnection urlConnection = null;
        try {
            final String url = intent.getStringExtra("url");
            // The default total is 10000 ms, split evenly between connecting and reading, so each
            // phase gets 5000 ms.
            final int timeout = intent.getIntExtra("timeout", 10000);

            // A malformed URL throws MalformedURLException, which is an IOException, so it lands
            // in the same catch.
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setConnectTimeout(timeout / 2);
            urlConnection.setReadTimeout(timeout / 2);
            // getResponseCode sends the request and blocks until the status line arrives.
            int code = urlConnection.getResponseCode();

            if (AppConfig.isDebugEnabled()) {
                "load url success: ".concat(url).concat(" responsecode: ").concat("" + code);
            }
            // The body is never read; the stream is closed straight away.
            urlConnection.getInputStream().close();

        } catch (IOException e) {
            if (AppConfig.isDebugEnabled()) {
                "load url error: ".concat(e.toString());
            }

        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
