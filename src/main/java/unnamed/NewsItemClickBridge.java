/*
 * Adapts the generic item callback to the adapter's news listener, casting each clicked item to
 * NewsLite and reading adapter.itemListener at click time, so a listener swapped in later receives
 * the click.
 */
package unnamed;

import elleria.section.news.library.model.NewsLite;

final class NewsItemClickBridge implements ItemCallback {
    final NewsListAdapter adapter;

    NewsItemClickBridge(NewsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClicked(Object item, Object view) {
        NewsLite news = (NewsLite) item;
        adapter.itemListener.onItemClicked(news, view);
    }
}
