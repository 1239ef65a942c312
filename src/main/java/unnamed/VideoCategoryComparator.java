/*
 * Orders video categories by ascending sortOrder. Equal values compare as 0, so a stable sort
 * keeps their existing order.
 */
package unnamed;

import java.util.Comparator;

import elleria.section.videos.library.model.VideoCategory;

public final class VideoCategoryComparator implements Comparator<VideoCategory> {

    @Override
    public int compare(VideoCategory lhs, VideoCategory rhs) {
        if (lhs.sortOrder > rhs.sortOrder) {
            return 1;
        } else if (lhs.sortOrder == rhs.sortOrder) {
            return 0;
        } else {
            return -1;
        }
    }
}
