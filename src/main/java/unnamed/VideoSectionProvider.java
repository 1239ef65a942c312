/*
 * Deep-link handler for the video section that also supplies the video API service. The
 * constructor registers a VideoLite deserializer on the holder before any service exists.
 * getVideoService builds the Retrofit service on first call and reuses it afterwards. canHandle
 * accepts no URI, while buildIntent opens the main activity on the video section and
 * createFragment returns a categories fragment.
 */
package unnamed;

import elleria.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import elleria.section.videos.library.api.APIVideoService;
import elleria.section.videos.library.api.Deserializers;
import elleria.section.videos.library.model.VideoLite;

@SuppressWarnings("NullableProblems")
public final class VideoSectionProvider implements DeepLinkHandler {

    private ApiServiceHolder apiBuilder;
    private APIVideoService videoService;

    public VideoSectionProvider(ApiServiceHolder apiBuilder) {
        this.apiBuilder = apiBuilder;
        apiBuilder.registerTypeAdapter(VideoLite.class, new Deserializers.VideoLiteDeserializer());
    }

    public final APIVideoService getVideoService() {
        if (videoService == null) {
            videoService =
                    apiBuilder.getApiPrismaRetrofit2().create(APIVideoService.class);
        }
        return videoService;
    }

    @Override
    public int getIconRes(String uri) {
        return R.drawable.ic_menu_video_title;
    }

    @Override
    public boolean canHandle(Uri uri) {
        return false;
    }

    @Override
    public Intent buildIntent(Activity activity, String uri, Uri extras) {
        Intent intent = ActivityIntents.mainActivityIntent(activity);
        // Only the section id "video" is passed on; the uri and extras arguments are not used.
        intent.putExtra("extra_section_id", "video");
        return intent;
    }

    @Override
    public Object createFragment(BaseAppCompatActivity activity, String uri) {
        return new VideoCategoriesFragment();
    }
}
