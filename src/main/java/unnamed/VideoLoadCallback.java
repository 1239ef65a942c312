package unnamed;

import android.arch.lifecycle.Observer;

import com.brightcove.player.model.Video;

import elleria.section.videos.ui.ActivityVideo;

/**
 * This class is our implementation of the LiveData Observer.
 * We use it to be able to listen on the result of the video load.
 */
public final class VideoLoadCallback implements Observer {

    final ActivityVideo activity;

    public VideoLoadCallback(ActivityVideo activity) {
        this.activity = activity;
    }

    /**
     * Called when the video is loaded with success or failure
     *
     * @param result The loaded video
     */
    @SuppressWarnings("NullableProblems")
    @Override
    public void onChanged(Object result) {
        // Throws ClassCastException if anything other than a Video or null is passed.
        Video video = (Video) result;
        // Nothing happens once the activity is finishing, so a late result cannot start playback
        // or finish it twice.
        if (activity.isFinishing()) {
            return;
        }
        if (video != null) {
            activity.playVideo(video);//Play the loaded video
        } else {
            activity.finish();//skip video screen
        }
    }
}
