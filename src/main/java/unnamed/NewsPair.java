package unnamed;

import elleria.section.news.library.model.NewsLite;

/**
 * Two articles shown side by side in one row of a news list.
 */
public final class NewsPair {
    public final NewsLite left;
    public final NewsLite right;

    public NewsPair(NewsLite left, NewsLite right) {
        this.left = left;
        this.right = right;
    }
}
