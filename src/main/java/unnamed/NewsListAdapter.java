/*
 * Binds news items, paired items and ad slots to RecyclerView rows in several layouts. The
 * constructor resolves image sizes, image options, date strings and the ad tracking spec once from
 * the activity. getItemViewType then picks a view type per position, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder fills the row according to its holder
 * class. Types are refined only when the base class reports type 0, so other base types, such as
 * 999 for ads, pass through unchanged. A selected position is kept here and shown through the
 * row's activated state.
 */
package unnamed;

import elleria.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

import elleria.section.news.library.model.NewsLite;

public class NewsListAdapter extends BaseActivityAdapter {
    /**
     * Row layout for type 0, set in the constructor to the caller's id, or to item_news when that
     * id is negative.
     */
    private int layoutResId = -1;

    /**
     * Size names passed to resizedUrl: thumbSize for plain rows, mediumSize for highlight rows,
     * largeSize for header rows and wideSize for both halves of a pair.
     */
    private final String thumbSize;
    private final String mediumSize;
    private final String largeSize;
    private final String wideSize;

    /**
     * Each option set holds a placeholder drawable plus a pixel width and height from dimension
     * resources, and is shared by every row of its kind.
     */
    private final ImageOptions largeOptions;
    private final ImageOptions itemOptions;
    private final ImageOptions highlightOptions;
    private final ImageOptions pairOptions;

    private String dayNames;
    private String monthNames;
    private String shortMonthNames;
    /**
     * One Calendar is reused by every bind, and its time is overwritten before each use, so it
     * carries no state from one row to the next.
     */
    private Calendar calendar;

    private boolean hasAds;
    private boolean hasVideos;
    private boolean hasHeader;
    /**
     * Ad request spec handed to getAdView for each ad row, built once in the constructor.
     */
    private AdSpec trackingEvent;

    @SuppressLint("ResourceType")
    public NewsListAdapter(Activity activity, String section, boolean videos, boolean header, boolean ads, boolean lazyLoading,
                    boolean adsAllowed, int layoutId, String thumbSize, int imageId, String exploreTn) {
        super(activity);
        Context context = activity.getApplicationContext();
        Resources res = context.getResources();

        // Tablets request one size step up: thumb becomes medium and medium becomes large, while
        // large stays large.
        boolean isTablet = UiModes.isTablet(activity);
        String thumbFormat = isTablet ? "medium" : "thumb";
        String mediumFormat = isTablet ? "large" : "medium";
        String largeFormat = "large";
        String wideFormat = isTablet ? "large" : "medium";

        // A caller-given size name replaces only the thumb size; the other three are always
        // resolved from resources.
        if (thumbSize != null) {
            this.thumbSize = thumbSize;
        } else {
            this.thumbSize = ImageSizeUtils.getImageSize(ImageLoaderUtils.INSTANCE, res, thumbFormat);
        }

        this.mediumSize = ImageSizeUtils.getImageSize(ImageLoaderUtils.INSTANCE, res, mediumFormat);
        this.largeSize = ImageSizeUtils.getImageSize(ImageLoaderUtils.INSTANCE, res, largeFormat);
        this.wideSize = ImageSizeUtils.getImageSize(ImageLoaderUtils.INSTANCE, res, wideFormat);

        // Zero or negative ids, such as the builder's -1 default, fall back to the article
        // placeholder.
        if (imageId <= 0) {
            imageId = R.drawable.placeholder_article;
        }

        this.itemOptions = ImageLoaderUtils.createOptions(activity, imageId);
        this.itemOptions.width = res.getDimensionPixelSize(R.dimen.news_list_square_image_size);
        this.itemOptions.height = res.getDimensionPixelSize(R.dimen.news_list_square_image_size_no_text);

        this.highlightOptions = ImageLoaderUtils.createOptions(activity, R.drawable.placeholder_video);
        this.highlightOptions.width = res.getDimensionPixelSize(R.dimen.news_list_square_image_size_lead);
        this.highlightOptions.height = res.getDimensionPixelSize(R.dimen.news_list_square_image_size_lead_no_text);

        this.largeOptions = ImageLoaderUtils.createOptions(activity, R.drawable.placeholder_large);
        this.largeOptions.width = res.getDimensionPixelSize(R.dimen.news_photo_image_width);
        this.largeOptions.height = res.getDimensionPixelSize(R.dimen.news_photo_image_height);

        this.pairOptions = ImageLoaderUtils.createOptions(activity, R.drawable.placeholder_wide);
        this.pairOptions.width = res.getDimensionPixelSize(R.dimen.news_pair_square_image_width);
        this.pairOptions.height = res.getDimensionPixelSize(R.dimen.news_pair_square_image_height);

        this.layoutResId = layoutId >= 0 ? layoutId : R.layout.item_news;

        this.dayNames = res.getString(R.string.days_long);
        this.monthNames = res.getString(R.string.months_long);
        this.shortMonthNames = res.getString(R.string.months_short);
        this.calendar = DateFormatter.getCalendar();

        // This sets the base class's ad flag, while hasAds below only decides whether pair rows
        // get their own layout.
        this.adsEnabled = AdsConfig.isNotPremium() && adsAllowed;
        this.hasHeader = header;
        this.hasAds = ads;
        this.hasVideos = videos;

        String eventName = "waterfallInfeedNews";

        // Any section other than "news", including null, gets waterfallInfeedEvent, so the search
        // adapter's "search" section uses that name.
        if (!"news".equals(section)) {
            eventName = "waterfallInfeedEvent";
        }

        AdSpec trackingEvent = new AdSpec(eventName);
        trackingEvent.lazyLoading = lazyLoading;
        trackingEvent.adTitle = exploreTn;
        trackingEvent.adSection = section;
        this.trackingEvent = trackingEvent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A click bridge is made only if a listener is set when the holder is created; holders
        // created before that keep a null callback.
        ItemCallback callback = null;
        if (itemListener != null) {
            callback = new NewsItemClickBridge(this);
        }

        // Types match getItemViewType: 0 plain, 2 highlight, 3 header and 4 pair, while 999 comes
        // from the base class for ad rows.
        switch (viewType) {
            case 0:
                return new NewsViewHolder(inflater.inflate(layoutResId, parent, false), callback);

            case 2:
                return new NewsViewHolder(inflater.inflate(R.layout.item_news_highlight, parent, false), callback);

            case 3:
                return new NewsItemViewHolder(inflater.inflate(R.layout.item_news_header, parent, false), callback);

            case 4:
                return new NewsPairViewHolder(inflater.inflate(R.layout.item_news_pair, parent, false), callback);

            case 999:
                return createAdHolder(parent, false);
        }

        return null;
    }

    /**
     * Adapter position shown as activated, or -1 for none; it changes only through
     * setSelectedPosition.
     */
    private int selectedPosition = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        int type = vh.getItemViewType();

        // Binding dispatches on holder class rather than view type, so plain and highlight rows
        // share this branch and use the type only to pick size and options.
        if (vh instanceof NewsViewHolder) {
            NewsLite hit = (NewsLite) getItem(position);
            NewsViewHolder holder = (NewsViewHolder) vh;

            boolean selected = position == selectedPosition;
            boolean highlight = type == 2;

            String imageSize = highlight ? mediumSize : thumbSize;
            ImageOptions options = highlight ? highlightOptions : itemOptions;
            Calendar calendar = this.calendar;
            String dayLongNames = dayNames;
            String monthNames = this.monthNames;
            String monthShortNames = shortMonthNames;

            // A recycled view may still carry a listener from an earlier bind, so it is cleared
            // when this holder has none.
            if (holder.listener != null) {
                holder.itemView.setOnClickListener(new NewsViewHolderClickListener(holder, hit));
            } else {
                holder.itemView.setOnClickListener(null);
            }

            holder.itemView.setActivated(selected);
            holder.title.setText(hit.title);

            if (holder.subtitle != null) {
                // Multiplying by 1000L turns seconds into milliseconds, so 90 becomes 90000, and
                // the long literal keeps the product from overflowing an int.
                calendar.setTimeInMillis(hit.publishedAt * 1000L);

                String headerTime = DateFormatter.formatMillis(calendar.getTimeInMillis(), "HH:mm");
                // The relative day text gets the localized day and month name lists plus the "d
                // MMMM yyyy" pattern; it is then capitalized and joined with the HH:mm time
                // through the news_date_time string.
                String headerDate = DateFormatter.formatRelativeDay(calendar, calendar.getTimeInMillis(),
                        dayLongNames, monthNames, monthShortNames, "d MMMM yyyy");
                headerDate = TintUtils.capitalize(headerDate);

                holder.subtitle.setText(holder.subtitle.getContext().getString(R.string.news_date_time, headerDate, headerTime));
            }

            if (holder.extra != null) {
                // The lead is only shown on tablets narrower than 720dp
                Context context = holder.itemView.getContext();
                // On phones this stays false, so the lead is hidden even when it has text.
                boolean visible = false;
                if (UiModes.isTablet(context)) {
                    Resources resources = context.getResources();
                    visible = resources.getConfiguration().smallestScreenWidthDp < 720;
                }

                if (visible && !TextUtils.isEmpty(hit.lead)) {
                    holder.extra.setVisibility(View.VISIBLE);
                    holder.extra.setText(HtmlUtils.fromHtmlCompat(hit.lead));
                } else {
                    holder.extra.setVisibility(View.GONE);
                }
            }

            // The image loads after all text is set, using the size and options chosen for this
            // row's type.
            ImageViewExtensionsKt.loadImageWithOptions(holder.image, hit.firstImage.resizedUrl(imageSize, "top"), options);

        } else if (vh instanceof NewsItemViewHolder) {
            NewsItemViewHolder holder = (NewsItemViewHolder) vh;
            NewsLite hit = (NewsLite) getItem(position);

            // Header rows fill themselves through the holder's bind method, using the large size
            // and options.
            holder.bind(hit, largeSize, largeOptions);

        } else if (vh instanceof NewsPairViewHolder) {
            NewsPairViewHolder holder = (NewsPairViewHolder) vh;
            // Both halves of a pair use the wide size and the pair options, and each half is cast
            // to NewsLite.
            NewsPair pair = (NewsPair) getItem(position);
            String size = wideSize;
            ImageOptions options = pairOptions;

            holder.left.bind((NewsLite) pair.left, size, options);
            holder.right.bind((NewsLite) pair.right, size, options);

        } else if (vh.getClass().isAssignableFrom(AdViewHolder.class)) {
            AdViewHolder holder = AdViewHolder.class.cast(vh);

            holder.bindAd(getAdView(position, trackingEvent));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only base type 0 is refined; any other base type is returned as it is.
        int viewType = super.getItemViewType(position);

        if (viewType == 0) {
            Object hit = getItem(position);

            if (hit instanceof NewsLite) {
                // The checks run in order, so with a header a pinned first item still gets type 3;
                // with hasVideos set, a pinned item at position 1 gets type 2.
                if (hasHeader && position == 0) {
                    viewType = 3;

                } else if (hasVideos && ((NewsLite) hit).pinned) {
                    viewType = 2;
                } else {
                    viewType = 0;
                }

            } else if (hasAds && hit instanceof NewsPair) {
                // Pairs get type 4 only when hasAds is set; otherwise, and for any other item
                // class, the type stays 0.
                viewType = 4;
            }
        }

        return viewType;
    }

    /**
     * Both the new and the old position are notified so each row rebinds and updates its activated
     * state; moving from 2 to 5 rebinds rows 5 and 2, and passing -1 rebinds only the old row.
     */
    public final void setSelectedPosition(int position) {
        int oldPosition = selectedPosition;
        selectedPosition = position;

        if (position >= 0) {
            notifyItemChanged(position);
        }

        if (oldPosition >= 0) {
            notifyItemChanged(oldPosition);
        }
    }

    @Override
    public long getItemId(int position) {
        // Only NewsLite items have a real id; pairs and every other item report -1.
        Object hit = getItem(position);

        if (hit instanceof NewsLite) {
            return ((NewsLite) hit).newsId;
        } else {
            return -1L;
        }
    }
}
