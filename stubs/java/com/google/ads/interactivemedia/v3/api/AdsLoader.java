// Stands in for the IMA SDK's AdsLoader (see player.ContentProgressProvider): fetches the VAST tag
// within the request's timeout and answers with an ads manager when it holds a linear ad, else
// with an ad error. The ad server is the setting stub.ima.adServer (scheme, host and port that
// answer for every ad host, as ApiHosts does for the app's APIs) when set.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdsLoader {
    private static final Pattern DURATION = Pattern.compile("<Duration>\\s*(\\d+):(\\d+):(\\d+)");
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AdsLoadedListener> loadedListeners = new ArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();

    AdsLoader() {
    }

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.remove(listener);
    }

    /**
     * Does nothing in this stub, while in the IMA SDK this call tells the loader the content has
     * ended so post-roll ads can play.
     */
    public void contentComplete() {
    }

    public void requestAds(AdsRequest request) {
        new Thread(() -> {
            String vast;
            try {
                vast = fetch(request.adTagUrl, (int) request.vastLoadTimeoutMs);
            } catch (Exception e) {
                vast = null;
            }
            // Only the first Duration in an answer that contains a Linear element counts, and
            // wrapper tags are not followed as the IMA SDK follows them, so a wrapper answer
            // without its own Duration ends in an ad error here.
            Matcher duration = vast == null || !vast.contains("<Linear") ? null : DURATION.matcher(vast);
            if (duration != null && duration.find()) {
                long ms = 1000L * (Integer.parseInt(duration.group(1)) * 3600 + Integer.parseInt(duration.group(2)) * 60 + Integer.parseInt(duration.group(3)));
                AdsManagerLoadedEvent event = new AdsManagerLoadedEvent(new AdsManager(request.adDisplayContainer, ms));
                handler.post(() -> {
                    for (AdsLoadedListener listener : new ArrayList<>(loadedListeners)) {
                        listener.onAdsManagerLoaded(event);
                    }
                });
            } else {
                AdErrorEvent event = new AdErrorEvent(vast == null ? "VAST request failed" : "No ads VAST response");
                handler.post(() -> {
                    for (AdErrorEvent.AdErrorListener listener : new ArrayList<>(errorListeners)) {
                        listener.onAdError(event);
                    }
                });
            }
        }, "ima-stand-in").start();
    }

    private static String fetch(String tagUrl, int timeoutMs) throws Exception {
        String server = System.getProperty("stub.ima.adServer", "");
        String url = server.isEmpty() ? tagUrl : server + "/" + tagUrl.substring(tagUrl.indexOf("://") + 3);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
