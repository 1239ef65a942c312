/*
 * Opens the news detail screen for a tapped list entry by its newsId; entries that are not
 * NewsLite are ignored.
 */
package unnamed;

import elleria.section.news.library.model.NewsLite;

final class NewsListItemClickListener implements ItemCallback<Object> {
    final NewsListFragment fragment;

    NewsListItemClickListener(NewsListFragment newsListFragment) {
        this.fragment = newsListFragment;
    }

    @Override
    public final void onItemClicked(Object item, Object argument) {
        if (item instanceof NewsLite) {
            fragment.startActivity(NewsIntentsKt.newsDetailIntentWithId(ActivityIntents.INSTANCE, fragment.getActivity(), ((NewsLite) item).newsId));
        }
    }
}
