/*
 * Handles clicks on one NewsItemViewHolder row by passing the bound news and the row's image view
 * to the holder's ItemCallback.
 */
package unnamed;

import android.view.View;

import elleria.section.news.library.model.NewsLite;

final class NewsItemViewHolderClickListener implements View.OnClickListener {
    final NewsItemViewHolder holder;
    final NewsLite news;

    NewsItemViewHolderClickListener(NewsItemViewHolder holder, NewsLite news) {
        this.holder = holder;
        this.news = news;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read at click time; when it is null the click does nothing.
        if (this.holder.listener != null) {
            this.holder.listener.onItemClicked(this.news, this.holder.image);
        }
    }
}
