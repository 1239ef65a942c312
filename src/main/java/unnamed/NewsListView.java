/*
 * Builds a vertical, non-recycling list of news rows entirely in the constructor: an optional
 * styled section header, then one inflated row per NewsLite with a divider between consecutive
 * rows. Each row loads its thumbnail through one shared ImageOptions and gets a
 * NewsListViewItemClickListener, which reads the fragment held weakly here to decide how to open
 * the detail. A null or empty list hides the whole view.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

import elleria.section.news.library.model.NewsLite;

public final class NewsListView extends LinearLayout {
    private final LayoutInflater inflater;
    private final int padding;
    private final String imageSize;
    private final ImageOptions imageOptions;
    /**
     * Weak so this view does not keep the fragment alive; once it is cleared, clicks fall back to
     * starting an activity.
     */
    final WeakReference<Fragment> fragmentRef;

    public NewsListView(BaseAppCompatActivity activityBase, Fragment fragment, List<NewsLite> list, int padding, String sectionTitle) {
        super(activityBase);
        this.fragmentRef = new WeakReference<>(fragment);

        // Tablets ask for the "medium" size key and other devices for "thumb"; the resolved size
        // is reused in every row's image URL.
        this.imageSize = ImageSizesKt.getImageSize(ImageLoaderUtils.INSTANCE, getResources(),
                UiModes.isTablet(activityBase) ? "medium" : "thumb"
        );

        setOrientation(VERTICAL);
        setClipToPadding(false);
        this.inflater = LayoutInflater.from(activityBase);
        this.padding = padding;
        this.imageOptions = ImageLoaderUtils.createOptions(activityBase, 2131231329);
        // Width and height are set on the shared options object, so every row's image load uses
        // the same target size.
        this.imageOptions.width = getResources().getDimensionPixelSize(2131165189);
        this.imageOptions.height = getResources().getDimensionPixelSize(2131165188);
        // With nothing to show, the view is GONE and no header or rows are added.
        boolean isEmptyList = list == null || list.isEmpty();
        if (isEmptyList) {
            setVisibility(GONE);
        } else {
            // The header is added only for a non-empty title; its text size comes from an integer
            // resource and is applied in sp units.
            if (!TextUtils.isEmpty(sectionTitle)) {
                Resources res = getResources();
                TextView titleView = new TextView(getContext());
                int titleViewPadding = res.getDimensionPixelSize(2131165187);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, res.getDimensionPixelSize(2131165186));
                titleView.setLayoutParams(params);
                titleView.setTextColor(Color.parseColor("#686868"));
                titleView.setGravity(Gravity.CENTER_VERTICAL);
                titleView.setBackgroundColor(Color.parseColor("#dcdcdc"));
                titleView.setPadding(titleViewPadding, 0, titleViewPadding, 0);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, res.getInteger(2131427328));
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setText(sectionTitle);
                addView(titleView);
            }

            // Dividers go before every row except the first, so n items give n - 1 dividers; for
            // example 3 items give row, divider, row, divider, row.
            boolean isFirstItem = true;

            for (NewsLite newsLite : list) {
                if (!isFirstItem) {
                    View divider = new View(this.getContext());
                    LayoutParams dividerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            this.getResources().getDimensionPixelSize(2131165383));
                    divider.setBackgroundResource(2131230952);
                    // The divider is inset by the same horizontal padding as the rows.
                    dividerParams.leftMargin = this.padding;
                    dividerParams.rightMargin = this.padding;
                    divider.setLayoutParams(dividerParams);
                    addView(divider);
                } else {
                    isFirstItem = false;
                }

                // Inflated with attachToRoot false so the row gets this layout's params but is
                // only added after its padding, content and listener are set.
                ViewGroup newsItemContainer = (ViewGroup) inflater.inflate(2131558592, this, false);
                newsItemContainer.setPadding(padding, 0, padding, 0);
                newsItemContainer.setClipToPadding(false);
                TextView newsTitle = newsItemContainer.findViewById(2131362367);
                newsTitle.setText(newsLite.title);
                ImageView newsThumbnail = newsItemContainer.findViewById(2131362091);
                // Each item must have a non-null firstImage for its URL to be built.
                String thumbUrl = newsLite.firstImage.resizedUrl(imageSize,  "top");
                ImageViewExtensionsKt.loadImageWithOptions(newsThumbnail, thumbUrl, imageOptions);
                newsItemContainer.setOnClickListener(new NewsListViewItemClickListener(this, newsLite));
                addView(newsItemContainer);
            }
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the fragment reference once off screen; later clicks then take the activity path
        // in NewsListViewItemClickListener.
        fragmentRef.clear();
    }
}
