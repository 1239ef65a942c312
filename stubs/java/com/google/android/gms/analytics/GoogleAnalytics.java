// Stands in for Google Analytics' GoogleAnalytics (play-services-analytics-impl: no registry serves it).
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the opt-out and dry-run switches and sends the hits of its trackers, fire-and-forget, as
 * Measurement Protocol POSTs (form-encoded body) to {@link #collectUrl}.
 */
public class GoogleAnalytics {
    /**
     * Where hits are sent (setting; system property stub.analytics.collectUrl). The default is the
     * service's own host; point it at the stub server to run the app here.
     */
    public static volatile String collectUrl = System.getProperty("stub.analytics.collectUrl", "https://www.google-analytics.com/collect");
    private static GoogleAnalytics instance;
    private final Context context;
    private final ExecutorService dispatcher = Executors.newSingleThreadExecutor();
    private volatile boolean appOptOut;
    private volatile boolean dryRun;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public void setAppOptOut(boolean optOut) {
        this.appOptOut = optOut;
    }

    public boolean getAppOptOut() {
        return appOptOut;
    }

    /** In a dry run hits are built but not sent. */
    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    SharedPreferences preferences() {
        return context.getSharedPreferences("google_analytics", Context.MODE_PRIVATE);
    }

    void dispatch(final String body) {
        if (appOptOut || dryRun) {
            return;
        }
        dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(collectUrl).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    connection.getResponseCode();
                } catch (Exception e) {
                    Log.d("GAv4", "Hit not sent: " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
