/*
 * Builds a vertical list of related programs. Each row shows a title, a relative day with time, a
 * channel logo and a program image, and tapping a row opens that program's detail screen. The
 * constructor caches day labels, image sizes and image options, then adds an optional header and
 * one inflated row per program with a divider between rows. An empty list hides the whole view and
 * adds no children.
 */
package elleria.ui.other.view;

import elleria.R;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import elleria.library.model.gson.program.ProgramLite;

import unnamed.ActivityIntents;
import unnamed.DateFormatter;
import unnamed.DeviceType;
import unnamed.ImageLoaderUtils;
import unnamed.ImageOptions;
import unnamed.ImageSizesKt;
import unnamed.ImageViewExtensionsKt;
import unnamed.TintUtils;

/**
 * Broadcast component with image, name, timestamp, and listener opening the program.
 *
 */
public class ViewRelatedProgram extends LinearLayout {

    /**
     * Labels passed to the relative-day formatter for each row.
     */
    private String today;
    private String yesterday;
    private String tomorrow;

    /**
     * Horizontal inset applied as padding on each row and as margins on each divider, so both line
     * up.
     */
    private final int mPaddingLeftRight;
    private final LayoutInflater mInflater;

    private final ImageOptions mOptionsImageProgram;
    private final ImageOptions mOptionsImageChannels;

    private final String mImageChannelSize;
    private final String mImageSize;

    public ViewRelatedProgram(Activity activity, ArrayList<ProgramLite> list,
                              int horizontalMarginPx) {
        this(activity, list, horizontalMarginPx, null);
    }

    /**
     * Constructor of new related program component.
     */
    public ViewRelatedProgram(Activity activity, ArrayList<ProgramLite> list,
                              int horizontalMarginPx, String optionalTitle) {
        super(activity);
        // The device type only selects which placeholder drawable the program image options use.
        final boolean tablet = DeviceType.isTablet(activity);

        setOrientation(LinearLayout.VERTICAL);
        mInflater = LayoutInflater.from(activity);
        mPaddingLeftRight = horizontalMarginPx;

        final Resources resources = getResources();
        today = resources.getString(R.string.calendar_today);
        yesterday = resources.getString(R.string.calendar_yesterday);
        tomorrow = resources.getString(R.string.calendar_tomorrow);

        // These size strings are handed to resizedUrl so the channel logo and program image URLs
        // are requested at fixed sizes.
        mImageChannelSize = ImageLoaderUtils.getChannelImageSize(resources);
        mImageSize = ImageSizesKt.getImageSize(ImageLoaderUtils.INSTANCE, resources, "thumb");
        mOptionsImageChannels = ImageLoaderUtils.createOptions(resources, R.drawable.ic_placeholder_tvchannel);

        // create options depending on device size
        if (!tablet) {
            mOptionsImageProgram = ImageLoaderUtils.createOptions(activity, R.drawable.ic_placeholder_site_program);
        } else {
            mOptionsImageProgram = ImageLoaderUtils.createOptions(activity, R.drawable.ic_placeholder_program);
        }
        // Width and height are fixed from dimension resources after the options are created,
        // whichever placeholder was chosen.
        mOptionsImageProgram.width = resources.getDimensionPixelSize(R.dimen.view_img_program_width);
        mOptionsImageProgram.height = resources.getDimensionPixelSize(R.dimen.view_img_program_height);

        if (list.isEmpty()) {
            setVisibility(GONE);
        } else {
            if (!TextUtils.isEmpty(optionalTitle)) {
                // add title bar
                createHeader(optionalTitle);
            }

            // A divider goes before every program except the first, so n programs produce n - 1
            // dividers.
            boolean isFirst = true;
            // add each program
            for (ProgramLite program : list) {
                if (!isFirst) {
                    addSeparator();
                } else {
                    isFirst = false;
                }
                addProgram(program);
            }
        }
    }

    private void createHeader(String title) {
        final Resources resources = getResources();
        final TextView tvTitle = new TextView(getContext());
        final int padding = resources.getDimensionPixelSize(R.dimen.global_padding);

        final LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.program_detail_related_header_height));
        lpTitle.topMargin = resources.getDimensionPixelSize(R.dimen.program_detail_related_top);
        tvTitle.setLayoutParams(lpTitle);
        // Header text and background colors are fixed values, not taken from the theme.
        tvTitle.setTextColor(Color.parseColor("#686868"));
        tvTitle.setGravity(Gravity.CENTER_VERTICAL);
        tvTitle.setBackgroundColor(Color.parseColor("#dcdcdc"));
        tvTitle.setPadding(padding, 0, padding, 0);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, resources
                .getInteger(R.integer.program_detail_related_header_text_size));
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setText(title);

        addView(tvTitle);
    }

    /**
     * Add a programLite stripe in the linearlayout.
     *
     * @param program program to display
     */
    private void addProgram(final ProgramLite program) {
        // inflate item layout
        View programItem = mInflater.inflate(R.layout.view_item_related_program, this, false);
        // Only horizontal padding is set, which overrides any vertical padding from the row
        // layout.
        programItem.setPadding(mPaddingLeftRight, 0, mPaddingLeftRight, 0);

        // set title
        TextView title = (TextView) programItem.findViewById(R.id.program_detail_related_title);
        title.setText(program.Title);

        // set day and time
        final long timestamp = program.Timestamp * 1000L;
        // The three cached labels are passed along with a full weekday, day and month name
        // pattern.
        String day = DateFormatter.formatRelativeDay(DateFormatter.getCalendar(), timestamp,
                yesterday, today, tomorrow, "EEEE d MMMM");
        // The result is capitalized so that a weekday name or label starts the text with a capital
        // letter.
        day = TintUtils.capitalize(day);
        // The time uses a 24-hour hours:minutes pattern.
        String time = DateFormatter.formatMillis(program.Timestamp * 1000L, "HH:mm");
        ((TextView) programItem.findViewById(R.id.program_detail_related_day)).setText(
                getContext().getString(R.string.program_detail_day_and_time, day, time));

        // set image channel
        ImageView imgChannel = (ImageView) programItem.findViewById(R.id.program_detail_related_img_1);
        imgChannel.setContentDescription(program.Channel.Name);
        ImageViewExtensionsKt.loadImageWithOptions(imgChannel, program.Channel.Image.resizedUrl(mImageChannelSize), mOptionsImageChannels);

        ImageView imgProgram = (ImageView) programItem.findViewById(R.id.program_detail_related_img_2);
        ImageViewExtensionsKt.loadImageWithOptions(imgProgram, program.Image.resizedUrl(mImageSize, "top"), mOptionsImageProgram);

        // The listener captures this row's ProgramLite, so each row opens its own program.
        programItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = ActivityIntents.programDetailIntent(getContext(), program);
                getContext().startActivity(intent);
            }
        });

        addView(programItem);
    }

    private void addSeparator() {
        final View separator = new View(getContext());
        final LinearLayout.LayoutParams lpSeparator = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.border_size));
        // The divider is as tall as the border_size dimension and spans the row width minus the
        // inset on each side.
        separator.setBackgroundResource(R.drawable.divider);
        lpSeparator.leftMargin = mPaddingLeftRight;
        lpSeparator.rightMargin = mPaddingLeftRight;
        separator.setLayoutParams(lpSeparator);
        addView(separator);
    }

}
