// Stands in for the IMA SDK's AdsManager (see player.ContentProgressProvider): plays the one linear
// ad of the answer as a plain placeholder marked "Ad" for the ad's duration, with the events of a
// pre-roll (content pause, start, completion, content resume).
package com.google.ads.interactivemedia.v3.api;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AdsManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdDisplayContainer container;
    private final List<AdEvent.AdEventListener> eventListeners = new ArrayList<>();
    /**
     * These listeners are kept but never called in this stub, while the IMA SDK reports ad
     * playback errors to them.
     */
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
    private final Runnable finish = this::finish;
    private long remainingMs;
    private long resumedAt = -1;
    private TextView placeholder;

    AdsManager(AdDisplayContainer container, long durationMs) {
        this.container = container;
        this.remainingMs = durationMs;
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.add(listener);
    }

    public void removeAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.remove(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.remove(listener);
    }

    public void init() {
        handler.post(() -> send(AdEvent.AdEventType.LOADED));
    }

    public void start() {
        if (placeholder != null) {
            return;
        }
        send(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED);
        // A grey view reading "Ad" takes the place of the ad. The IMA SDK plays the ad's media in
        // this container and also sends quartile progress events, which this stub never sends.
        placeholder = new TextView(container.adContainer.getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        container.adContainer.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        send(AdEvent.AdEventType.STARTED);
        resumedAt = SystemClock.uptimeMillis();
        handler.postDelayed(finish, remainingMs);
    }

    public void pause() {
        if (resumedAt >= 0) {
            handler.removeCallbacks(finish);
            remainingMs -= SystemClock.uptimeMillis() - resumedAt;
            resumedAt = -1;
            send(AdEvent.AdEventType.PAUSED);
        }
    }

    public void resume() {
        if (resumedAt < 0 && placeholder != null) {
            resumedAt = SystemClock.uptimeMillis();
            handler.postDelayed(finish, remainingMs);
            send(AdEvent.AdEventType.RESUMED);
        }
    }

    public void discardAdBreak() {
        handler.removeCallbacks(finish);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (placeholder != null) {
            container.adContainer.removeView(placeholder);
        }
        eventListeners.clear();
        errorListeners.clear();
    }

    private void finish() {
        resumedAt = -1;
        container.adContainer.removeView(placeholder);
        send(AdEvent.AdEventType.COMPLETED);
        send(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED);
        send(AdEvent.AdEventType.ALL_ADS_COMPLETED);
    }

    private void send(AdEvent.AdEventType type) {
        AdEvent event = new AdEvent(type);
        for (AdEvent.AdEventListener listener : new ArrayList<>(eventListeners)) {
            listener.onAdEvent(event);
        }
    }
}
