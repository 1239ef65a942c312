/*
 * Handles clicks on a NewsViewHolder by passing its news item and the holder's image view to the
 * holder's ItemCallback, and does nothing when no callback is set.
 */
package unnamed;

import android.view.View;

import elleria.section.news.library.model.NewsLite;

public final class NewsViewHolderClickListener implements View.OnClickListener {
    final NewsViewHolder holder;
    final NewsLite news;

    public NewsViewHolderClickListener(NewsViewHolder holder, NewsLite news) {
        this.holder = holder;
        this.news = news;
    }

    @Override
    public final void onClick(View v) {
        if (this.holder.listener != null) {
            this.holder.listener.onItemClicked(this.news, this.holder.image);
        }
    }
}
