/*
 * Opens the detail of one news item from a NewsListView row: inside a NewsCategoryFragment the
 * fragment shows it itself, otherwise a new activity is started from the view's context.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import elleria.section.news.library.model.NewsLite;

final class NewsListViewItemClickListener implements View.OnClickListener {
    final NewsListView listView;
    final NewsLite news;


    NewsListViewItemClickListener(NewsListView listView, NewsLite news) {
        this.listView = listView;
        this.news = news;
    }

    @Override
    public final void onClick(View v) {
        // Null once the weak reference is cleared or collected; null fails the instanceof test and
        // takes the intent path.
        Fragment fragment = listView.fragmentRef.get();
        if (fragment instanceof NewsCategoryFragment) {
            ((NewsCategoryFragment) fragment).showNewsDetail(this.news.newsId);
        } else {
            Intent intent = NewsIntentsKt.newsDetailIntentWithId(ActivityIntents.INSTANCE, listView.getContext(), this.news.newsId);
            listView.getContext().startActivity(intent);
        }
    }
}
