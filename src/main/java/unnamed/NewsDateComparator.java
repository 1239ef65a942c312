/*
 * Orders NewsLite items newest first by publishedAt.
 */
package unnamed;

import java.util.Comparator;

import elleria.section.news.library.model.NewsLite;

public final class NewsDateComparator implements Comparator<NewsLite> {

    @Override
    public final int compare(NewsLite first, NewsLite second) {
        long publishedAt = first.publishedAt;
        long otherPublishedAt = second.publishedAt;
        // A larger timestamp sorts earlier: 200 vs 100 returns -1, which places the 200 item
        // first.
        if (publishedAt > otherPublishedAt) {
            return -1;
        }
        if (publishedAt == otherPublishedAt) {
            return 0;
        }
        return 1;
    }

}
