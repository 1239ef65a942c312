/*
 * Wraps two NewsItemViewHolder halves found inside one row view, so a single adapter item shows
 * two news items side by side with the same click callback.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import elleria.section.news.library.model.NewsLite;

public final class NewsPairViewHolder extends RecyclerView.ViewHolder implements Recyclable {
    public NewsItemViewHolder left;
    public NewsItemViewHolder right;

    public NewsPairViewHolder(View view, ItemCallback<NewsLite> listener) {
        super(view);

        this.left = new NewsItemViewHolder(view.findViewById(2131362102), listener);
        this.right = new NewsItemViewHolder(view.findViewById(2131362103), listener);
    }

    @Override
    public final void onRecycled() {
        ImageViewExtensionsKt.cancelRequest(left.image);
        ImageViewExtensionsKt.cancelRequest(right.image);
    }
}
