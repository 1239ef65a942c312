/*
 * Player activity that plays brightcove videos itself and reports every other platform as not
 * handled here. For brightcove it gets a BrightcoveVideoViewModel scoped to this activity, asks it
 * to load the video by provider id using the player's event emitter, and observes the result with
 * a callback tied to the activity's lifecycle.
 */
package elleria.section.videos.ui;

import android.app.Application;

import elleria.section.videos.library.model.VideoLite;
import elleria.section.videos.library.viewmodel.BrightcoveVideoViewModel;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelStoreOwner;

import unnamed.BrightcovePlayerActivity;
import unnamed.VideoLoadCallback;

public class ActivityVideo extends BrightcovePlayerActivity {

    @Override
    public final boolean playExternalVideo(VideoLite video) {
        // The return value tells the caller whether playback was taken on here; any other
        // platform, including null, gives false.
        boolean internal = "brightcove".equals(video.Platform);
        if (internal) {
            Application application = getApplication();
            if (application == null) {
                throw new IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.");
            }
            // Shared factory instance, created on first use
            ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
            // Because the provider is keyed to this activity's ViewModel store, the same view
            // model instance is returned across configuration changes.
            BrightcoveVideoViewModel viewModel = new ViewModelProvider(
                    ((ViewModelStoreOwner) this).getViewModelStore(), factory
            ).get(BrightcoveVideoViewModel.class);

            viewModel.loadVideo(getApplicationContext(), video.ProviderId, videoView.getEventEmitter()).observe(this, new VideoLoadCallback(this));
        }

        return internal;
    }
}
