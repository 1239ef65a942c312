// Stands in for the Brightcove player SDK's BrightcoveExoPlayerVideoView (no registry serves the SDK):
// a plain view that holds the videos added to it, tracks play, pause and position on the clock,
// shows the video's name and state, and emits "didPlay" / "didPause" on its EventEmitter.
package com.brightcove.player.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.Video;

import java.util.ArrayList;
import java.util.List;

public class BrightcoveExoPlayerVideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    private final EventEmitter eventEmitter = new EventEmitter();
    private final List<Video> videos = new ArrayList<>();
    private final TextView label;
    private MediaController mediaController;
    private boolean playing;
    private long positionMs;
    private long playingSince;

    public BrightcoveExoPlayerVideoView(Context context) {
        this(context, null);
    }

    public BrightcoveExoPlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public void addListener(String type, EventListener listener) {
        eventEmitter.on(type, listener);
    }

    public void removeListener(String type) {
        eventEmitter.off(type);
    }

    public void add(Video video) {
        videos.add(video);
        showState();
    }

    /** Stops and forgets the videos. */
    public void clear() {
        stopPlayback();
        videos.clear();
        showState();
    }

    public void setMediaController(MediaController controller) {
        mediaController = controller;
    }

    public void setMediaController(BrightcoveMediaController controller) {
        mediaController = null;
    }

    /** A tap shows the controller the app set, as the player's own controls would be. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mediaController != null) {
            mediaController.show();
        }
        return true;
    }

    /** Kept for the app's calls: the stand-in has no decoder to prepare or to run to completion. */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
    }

    @Override
    public void start() {
        if (videos.isEmpty() || playing) {
            return;
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        showState();
        eventEmitter.emit("didPlay");
    }

    @Override
    public void pause() {
        if (!playing) {
            return;
        }
        positionMs = getCurrentPosition();
        playing = false;
        showState();
        eventEmitter.emit("didPause");
    }

    public void stopPlayback() {
        pause();
        positionMs = 0;
    }

    @Override
    public int getDuration() {
        Object duration = videos.isEmpty() ? null : videos.get(0).getProperties().get("duration");
        return duration instanceof Number ? ((Number) duration).intValue() : -1;
    }

    /** The position moves with the clock while playing and stops at the duration when known. */
    @Override
    public int getCurrentPosition() {
        long position = positionMs + (playing ? SystemClock.uptimeMillis() - playingSince : 0);
        int duration = getDuration();
        return (int) (duration > 0 ? Math.min(position, duration) : position);
    }

    @Override
    public void seekTo(int position) {
        positionMs = position;
        playingSince = SystemClock.uptimeMillis();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getBufferPercentage() {
        return 100;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    private void showState() {
        String name = videos.isEmpty() ? "" : videos.get(0).getStringProperty("name");
        label.setText(videos.isEmpty() ? "" : (playing ? "Playing: " : "Paused: ") + (name == null ? "" : name));
    }
}
