/*
 * Shows a list of days in a spinner and reports the user's choice as a list index. setDaysList
 * fills the spinner from Day objects, whose Label is the text shown. setDaySelected moves the
 * selection from code and returns that day's Timestamp. User selections reach the
 * OnDaySelectedListener through onItemSelected, while selections set by setDaySelected are made
 * with the listener detached.
 */
package elleria.section.programgridhtml.ui.view;

import elleria.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.ArrayList;

public class ViewDaysProgramGrid extends LinearLayout implements AdapterView.OnItemSelectedListener {

    private OnDaySelectedListener mListener;
    private Spinner mSpinner;

    public ViewDaysProgramGrid(Context context) {
        super(context);
        initLayout();
    }

    public ViewDaysProgramGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    public ViewDaysProgramGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * This must run before setDaySelected, which reads the adapter installed here.
     */
    public void setDaysList(ArrayList<Day> days) {
        ArrayAdapter<Day> adapter = new ArrayAdapter<Day>(getContext(),
                R.layout.actionbar_item, android.R.id.text1, days);
        adapter.setDropDownViewResource(R.layout.actionbar_dropdown_item);
        mSpinner.setAdapter(adapter);
        mSpinner.setOnItemSelectedListener(this);
    }

    /**
     * @param selectedDay index in the list
     * @return timestamp in unix epoch of selected day
     */
    public long setDaySelected(int selectedDay) {
        // The listener is removed around setSelection, so this call does not invoke onItemSelected
        // while the selection is being set.
        mSpinner.setOnItemSelectedListener(null);
        mSpinner.setSelection(selectedDay, false);
        mSpinner.setOnItemSelectedListener(this);
        // An index at or past the end, such as 7 with 7 days, falls back to the current time in
        // whole seconds (milliseconds divided by 1000).
        if (selectedDay < mSpinner.getAdapter().getCount())
            return ((Day) mSpinner.getAdapter().getItem(selectedDay)).Timestamp;
        else
            return System.currentTimeMillis() / 1000;
    }

    public void setOnDayChangeListener(OnDaySelectedListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null) {
            // The listener receives the position in the list, not the day's timestamp.
            mListener.OnDaySelected(position);
        }
    }

    private void initLayout() {
        // view layout inflate
        mSpinner = (Spinner) LayoutInflater.from(getContext())
                .inflate(R.layout.spinner, this, false);
        addView(mSpinner);
    }

    public static class Day {

        public String Label;
        public long Timestamp;

        public Day(String label, long timestamp) {
            this.Label = label;
            this.Timestamp = timestamp;
        }

        @Override
        public String toString() {
            // ArrayAdapter displays each item's toString(), so Label is the spinner text.
            return Label;
        }

    }

    public interface OnDaySelectedListener {
        void OnDaySelected(int day);
    }
}
