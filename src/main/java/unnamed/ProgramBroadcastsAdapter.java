/*
 * List adapter for a program's broadcasts. setPrograms stores a reference timestamp along with the
 * list. The broadcast whose start equals that timestamp gets the "current" row layout, and all
 * others get the simple one. getView reuses rows of the matching type through a view holder kept
 * in each view's tag. Each row shows the title, the start time as HH:mm, a progress bar while the
 * broadcast is airing, a season/episode subtitle with the genre, and a resized thumbnail.
 */
package unnamed;

import elleria.R;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import elleria.library.model.gson.program.ProgramLite;

public final class ProgramBroadcastsAdapter extends ListItemAdapter<ProgramLite> {

    private final static int TYPE_HAS_TIMESTAMP = 0;
    private final static int TYPE_NEXT_BROADCAST = 1;
    /**
     * One Calendar is reused to format every row's start time; it is reset from each program's
     * timestamp right before formatting.
     */
    private Calendar calendar = Calendar.getInstance(Locale.FRANCE);
    private long timestamp;
    private String thumbParam;
    private ImageOptions thumbSize;

    public ProgramBroadcastsAdapter(Activity context) {
        super(context);
        context.getResources();
        // The thumbnail size parameter and pixel dimensions are computed once here from resources
        // and reused for every row.
        thumbParam = ImageSizesKt.getImageSize(ImageLoaderUtils.INSTANCE, context.getResources(), "thumb");
        thumbSize = new ImageOptions();
        thumbSize.width = context.getResources().getDimensionPixelSize(R.dimen.program_thumbnail_width);
        thumbSize.height = context.getResources().getDimensionPixelSize(R.dimen.program_thumbnail_height);
    }

    public final void setPrograms(ArrayList<ProgramLite> programs, long timestamp) {
        // Stored before the items are set; getItemViewType compares each item's Timestamp with it,
        // and only an exact match is typed as the next broadcast.
        this.timestamp = timestamp;
        setItems(programs);
    }

    @Override
    public final int getItemViewType(int position) {
        ProgramLite p = items.get(position);
        return p.Timestamp == timestamp ? TYPE_NEXT_BROADCAST : TYPE_HAS_TIMESTAMP;
    }

    @Override
    public final int getViewTypeCount() {
        // Must equal the number of type constants; ListView keeps a recycle pool per type, so a
        // convertView always comes from a row inflated for the same type.
        return 2;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final ProgramLite getItem(int position) {
        return getProgram(position);
    }

    public final ProgramLite getProgram(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View view;
        ProgramBroadcastViewHolder holder;
        final int type = getItemViewType(position);

        // Inflate layout on first use
        if (convertView == null) {
            holder = new ProgramBroadcastViewHolder();
            // The layout is picked by view type only when a row is first inflated; recycled rows
            // keep their layout and recover their holder from the tag.
            if (type == TYPE_HAS_TIMESTAMP) {
                view = inflater.inflate(R.layout.list_row_program_simple, parent, false);
            } else {
                view = inflater.inflate(R.layout.list_row_program_current, parent, false);
            }
            holder.titleView = (TextView) view.findViewById(R.id.text1);
            holder.subtitleView = (TextView) view.findViewById(R.id.text2);
            holder.timeView = (TextView) view.findViewById(R.id.label_quality);
            holder.imageView = (ImageView) view.findViewById(R.id.image_program);
            holder.progressView = (ProgressBar) view.findViewById(R.id.progressBar);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ProgramBroadcastViewHolder) view.getTag();
        }
        final ProgramLite p = getProgram(position);

        // Set texts
        holder.titleView.setText(p.Title);
        // Timestamp is in seconds and the Calendar needs milliseconds.
        calendar.setTimeInMillis(p.Timestamp * 1000L);
        holder.timeView.setText(DateFormatter.formatCalendar(calendar, "HH:mm"));

        // Progress bar
        if (holder.progressView != null) {
            // The bar shows only for a positive duration while now lies between start and end
            // inclusive; e.g. start 1000, duration 3600 and now 1900 give max 3600 and progress
            // 900.
            if (p.Duration > 0) {
                final long now = System.currentTimeMillis() / 1000;
                long end = p.Timestamp + p.Duration;
                if (p.Timestamp <= now && end >= now) {
                    holder.progressView.setVisibility(View.VISIBLE);
                    holder.progressView.setMax(p.Duration);
                    holder.progressView.setProgress((int) (now - p.Timestamp));
                } else {
                    holder.progressView.setVisibility(View.GONE);
                }
            } else {
                holder.progressView.setVisibility(View.GONE);
            }
        }

        String season;
        String episodePrefix;
        // Season and episode
        if (p.Episode > 0 && p.Season > 0 && p.Episode < 100) {
            if (p.Season < 1000) {
                season = "S" + p.Season;
            } else {
                season = "";
            }
            if (season.isEmpty()) {
                episodePrefix = "Episode ";
            } else {
                episodePrefix = ".E";
            }
            holder.subtitleView.setText(season + episodePrefix + p.Episode + " - " + p.Genre);
        } else {
            holder.subtitleView.setText(p.Genre);
        }

        // Image
        ImageViewExtensionsKt.loadImageWithOptions(holder.imageView, p.Image.resizedUrl(thumbParam, "top"), thumbSize);
        holder.imageView.setContentDescription(p.Title);

        return view;
    }
}
