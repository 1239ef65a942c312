/*
 * Video model that adds a fixed list of playable platform names to the fields and parcel layout
 * shared through VideoLiteCommon.
 */
package elleria.section.videos.library.model;

import android.os.Parcel;
import android.text.TextUtils;

import java.util.ArrayList;

import unnamed.VideoLiteCreator;

public class VideoLite extends VideoLiteCommon {

    protected static final ArrayList<String> supportedPlatforms = new ArrayList<>();

    static {
        supportedPlatforms.add("mp4");
        supportedPlatforms.add("wat");
        supportedPlatforms.add("plurimedia");
        supportedPlatforms.add("brightcove");
    }

    public VideoLite() {
        super();
    }

    public VideoLite(Parcel in) {
        super(in);
    }

    /**
     * Matching uses equals, so it is exact and case-sensitive: null or empty is unsupported, and
     * "MP4" returns false while "mp4" returns true.
     */
    public static boolean isSupportedPlatform(String platform) {
        return !TextUtils.isEmpty(platform) && supportedPlatforms.contains(platform);
    }

    public static final Creator<VideoLite> CREATOR = new VideoLiteCreator();
}
