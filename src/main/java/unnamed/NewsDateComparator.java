package unnamed;

import java.util.Comparator;

import elleria.section.news.library.model.NewsLite;

/**
 * Sorts news newest first by publishedAt.
 */
public final class NewsDateComparator implements Comparator<NewsLite> {

    @Override
    public final int compare(NewsLite newsLite, NewsLite newsLite2) {
        long publishedAt = newsLite.publishedAt;
        long publishedAt2 = newsLite2.publishedAt;
        if (publishedAt > publishedAt2) {
            return -1;
        }
        if (publishedAt == publishedAt2) {
            return 0;
        }
        return 1;
    }

}
