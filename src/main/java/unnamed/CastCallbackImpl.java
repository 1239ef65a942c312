/*
 * Reacts to Google Cast events for the player activity. When a session becomes active, it sets
 * castActive and casts the current video. When remote media is ready, it pauses local playback and
 * ads and shows the expanded controls. Progress updates fill those controls and record the remote
 * position, and when the session stops, local playback seeks there and resumes the ad or content.
 */
package unnamed;

import elleria.R;

import android.support.v4.app.Fragment;
import android.view.View;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Callback for Google Cast Player.
 */
final class CastCallbackImpl extends CastPlayerBase {

    final BrightcovePlayerActivity activity;
    /**
     * Remote stream position in milliseconds, used to seek local playback when the session stops.
     */
    private long lastPosition = 0;

    CastCallbackImpl(BrightcovePlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * The seek bar works in milliseconds, and the labels use m:ss; for example, 125000 ms gives
     * 2:05 and 9000 ms gives 0:09.
     */
    @Override
    public final void onPlaybackProgress(RemoteMediaClient remoteMediaClient, final long progressMs, long durationMs) {
        // No work is done while the activity is finishing.
        if (!activity.isFinishing()) {
            CastControlsFragment fragment = (CastControlsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.placeholder_contols);
            if (fragment != null) {
                fragment.remoteMediaClient = remoteMediaClient;
                fragment.seekBar.setMax((int) durationMs);
                long totalSec = (durationMs / 1000);
                long end_m = totalSec / 60;
                long end_s = totalSec % 60;
                totalSec = progressMs / 1000;
                long start_m = totalSec / 60;
                long start_s = totalSec % 60;
                fragment.durationText.setText(end_m + ":" + (end_s < 10 ? "0" : "") + end_s);
                fragment.positionText.setText(start_m + ":" + (start_s < 10 ? "0" : "") + start_s);
                fragment.seekBar.setProgress((int) progressMs);
            }

            if (remoteMediaClient != null) {
                lastPosition = remoteMediaClient.getApproximateStreamPosition();
            }
        }
    }

    @Override
    public final void onSessionStopped() {
        if (!activity.isFinishing()) {
            activity.castActive = false;
            // Local playback resumes at the last remote position, cast to int milliseconds.
            activity.videoView.seekTo((int) lastPosition);

            // If an ad was resumed, content waits for the ad callbacks; otherwise content
            // restarts.
            if (!activity.resumeAds()) {
                activity.startPlayback(activity.brightcoveVideo);
            }

            // remove control for cast
            final Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.placeholder_contols);
            if (f != null) {
                // The remove is allowed after state is saved, since a session can stop at any
                // time.
                activity.getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public final void onSessionUpdated() {
        // Rebuilds the menu so the cast button shows the new session state.
        activity.invalidateOptionsMenu();
    }

    @Override
    public final void onSessionActive() {
        if (!activity.isFinishing()) {
            activity.castActive = true;
            // No video may be loaded yet, in which case casting starts later through
            // startPlayback.
            if (activity.brightcoveVideo != null) {
                activity.castVideo(activity.brightcoveVideo);
            }
        }
    }

    @Override
    public final void onRemoteMediaReady(RemoteMediaClient remoteMediaClient) {
        // Stops local output, adds a cast analytics event and shows the expanded controls, then
        // syncs the remote position.
        if (!activity.isFinishing()) {
            activity.progressBar.hide(true);
            activity.pausePlayback();
            activity.pauseAds();
            activity.videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.mediaController.hide();

            AnalyticsTracker.sendEvent(activity.getApplicationContext(), R.string.event_cast_video, new Object[]{activity.liteVideo.Title});

            // display expanded control
            CastControlsFragment controlsFragment = new CastControlsFragment();
            controlsFragment.castCallback = activity.castCallback;
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.placeholder_contols, controlsFragment)
                    .setCustomAnimations(R.anim.anim_in, R.anim.anim_out)
                    .commitAllowingStateLoss();

            if (remoteMediaClient != null) {
                // The receiver seeks to the local position in milliseconds, so casting continues
                // where local playback stopped.
                remoteMediaClient.seek(activity.videoView.getCurrentPosition());
            }
        }
    }
}
