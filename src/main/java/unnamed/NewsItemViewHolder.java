/*
 * Holds the title and image views of one news row and binds a NewsLite to them. Clicks go through
 * NewsItemViewHolderClickListener to the shared ItemCallback, and image loading is cancelled when
 * the row is recycled.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import elleria.section.news.library.model.NewsLite;

public final class NewsItemViewHolder extends RecyclerView.ViewHolder implements Recyclable {
    private TextView title;
    ImageView image;
    ItemCallback<NewsLite> listener;

    public NewsItemViewHolder(View v, ItemCallback<NewsLite> listener) {
        super(v);

        this.image = v.findViewById(2131362091);
        this.title = v.findViewById(2131362367);
        this.listener = listener;
    }

    /**
     * A new click listener is installed on each bind, so a reused row reports the news it shows
     * now; imageSize picks the resized image variant, passed along with "top".
     */
    public final void bind(NewsLite news, String imageSize, ImageOptions imageOptions) {
        this.itemView.setOnClickListener(new NewsItemViewHolderClickListener(this, news));
        ImageViewExtensionsKt.loadImageWithOptions(this.image, news.firstImage.resizedUrl(imageSize, "top"), imageOptions);
        this.title.setText(news.title);
    }

    @Override
    public final void onRecycled() {
        // Cancels any pending image load so it does not complete into a row that has been reused
        // for other news.
        ImageViewExtensionsKt.cancelRequest(this.image);
    }
}
