/*
 * Opens the image zoom screen for the article image of its fragment; renderArticle attaches it to
 * the header thumbnail only on non-tablet layouts when that image exists.
 */
package unnamed;

import android.view.View;

final class ArticleImageClickListener implements View.OnClickListener {
    final NewsDetailFragment fragment;

    ArticleImageClickListener(NewsDetailFragment newsDetailFragment) {
        this.fragment = newsDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.startActivity(ActivityIntents.imageZoomIntent(fragment.requireActivity(), fragment.article.image));
    }
}
