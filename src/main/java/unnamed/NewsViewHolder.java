/*
 * Holds the title, subtitle, extra and image views of a news row plus its click callback. There is
 * no bind method here, so the public fields are filled by callers, and only image loading is torn
 * down on recycle.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import elleria.section.news.library.model.NewsLite;

public final class NewsViewHolder extends RecyclerView.ViewHolder implements Recyclable {
    public TextView title;
    public TextView subtitle;
    public TextView extra;
    public ImageView image;
    public ItemCallback<NewsLite> listener;

    public NewsViewHolder(View view, ItemCallback<NewsLite> listener) {
        super(view);

        this.title = view.findViewById(2131362367);
        this.subtitle = view.findViewById(2131362007);
        this.extra = view.findViewById(2131362011);
        this.image = view.findViewById(2131362091);
        this.listener = listener;
    }

    @Override
    public final void onRecycled() {
        ImageViewExtensionsKt.cancelRequest(image);
    }
}
