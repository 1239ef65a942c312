package elleria.section.programgridhtml.ui.view;

import elleria.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Simple Layout with 2 TextView hours
 */
public class ViewHourTvGuide extends LinearLayout {

    private TextView mTvHour;
    private TextView mTvHourHalf;

    public ViewHourTvGuide(Context context) {
        super(context);
        initLayout();
    }

    public ViewHourTvGuide(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewHourTvGuide(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    private void initLayout() {
        View.inflate(getContext(), R.layout.cell_hour_guide_mobile, this);

        // assign hours views to class
        mTvHour = (TextView) findViewById(R.id.cell_hour);
        mTvHourHalf = (TextView) findViewById(R.id.cell_hour_half);

        // avoid clipping of the child views
        setClipChildren(false);
    }

    /**
     * Allows to display for example 13H00 for the first and 13H30 for the half
     *
     * @param hour current hour
     */
    public void setHour(int hour) {
        // Values from 24 up wrap once, so 25 shows as 1H00 and 1H30; 48 or more is not brought
        // below 24.
        if (hour >= 24) {
            hour -= 24;
        }
        // Each hour cell shows the full hour and the half hour below it, for example 13H00 and
        // 13H30.
        mTvHour.setText(String.valueOf(hour).concat("H00"));
        mTvHourHalf.setText(String.valueOf(hour).concat("H30"));
    }

    /**
     * Only the full-hour text becomes invisible; it still takes its space, and the half-hour text
     * stays visible.
     */
    public void hideHour(){
        mTvHour.setVisibility(View.INVISIBLE);
    }

}
