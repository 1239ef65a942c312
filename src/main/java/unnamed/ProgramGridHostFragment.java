/*
 * Hosts the program grid screen. It builds an eight-day picker starting yesterday, keeps the
 * selected day index and package id across recreation, and shows a child ProgramGridFragment for
 * the chosen day. The day and package action views in the options menu call OnDaySelected and
 * OnPackageSelected, which update state and then call loadGuide. loadGuide either replaces the
 * child with a fresh fragment or updates the existing child in place. A broadcast receiver, live
 * only while the view exists, forces a fresh child when the guide changes.
 */
package unnamed;

import elleria.R;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v7.widget.ActionMenuView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import elleria.section.programgridhtml.ui.view.ViewDaysProgramGrid;
import elleria.section.programgridhtml.ui.view.ViewDaysProgramGrid.Day;
import elleria.section.programgridhtml.ui.view.ViewDaysProgramGrid.OnDaySelectedListener;
import elleria.section.programgridhtml.ui.view.ViewPackageProgramGrid;
import elleria.section.programgridhtml.ui.view.ViewPackageProgramGrid.OnPackageSelectedListener;

public class ProgramGridHostFragment extends VisibilityAwareFragment
        implements OnDaySelectedListener, OnPackageSelectedListener {
    /**
     * -2 is the default. onCreate sets -1 when a session token exists, and ProgramGridGuideChangeReceiver
     * reacts only while the value is -1.
     */
    int selectedPackageId = -2;
    private BroadcastReceiver guideReceiver = new ProgramGridGuideChangeReceiver(this);
    private ProgramGridFragment contentFragment;
    private ArrayList<Day> days;
    /**
     * Index into days: 0 is yesterday, 1 is today (the default) and 2 is tomorrow.
     */
    private int selectedDay = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (!TextUtils.isEmpty(SessionLogout.getGuideIds(appContext)))
            selectedPackageId = -1;
        // Saved values override both the defaults and the session-based package id.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("mCurrentDayIndex"))
                selectedDay = savedInstanceState.getInt("mCurrentDayIndex");
            if (savedInstanceState.containsKey("mCurrentPackageId"))
                selectedPackageId = savedInstanceState.getInt("mCurrentPackageId");
        }

        ArrayList<Day> days = new ArrayList<>(7);
        String dateFormat = getString(R.string.date_format_date_xml);
        Calendar calTimestamp = Calendar.getInstance();
        // Starts at local midnight yesterday. Each iteration advances one day, so the eight
        // timestamps run from yesterday through six days after today.
        calTimestamp.add(Calendar.DAY_OF_MONTH, -1);
        calTimestamp.set(Calendar.HOUR_OF_DAY, 0);
        calTimestamp.set(Calendar.MINUTE, 0);
        calTimestamp.set(Calendar.SECOND, 0);
        calTimestamp.set(Calendar.MILLISECOND, 0);
        for (int ii = 0; ii < 8; ii++) {
            String dayText = "";
            if (ii == 0) {
                dayText = getString(R.string.yesterday);
            } else if (ii == 1) {
                dayText = getString(R.string.today);
            } else if (ii == 2) {
                dayText = getString(R.string.tomorrow);
            } else {
                // Days from index 3 on are labelled with the date_format_date_xml pattern in the
                // default locale.
                dayText = new SimpleDateFormat(dateFormat, Locale.getDefault()).format(calTimestamp.getTime());
            }
            // Labels are upper-cased, and timestamps are stored in seconds.
            days.add(new Day(dayText.toUpperCase(Locale.getDefault()), calTimestamp.getTimeInMillis() / 1000));
            calTimestamp.add(Calendar.DAY_OF_MONTH, 1);
        }
        this.days = days;

        if (isAdded())
            AnalyticsTracker.sendScreen(getActivity(), R.string.screen_program_grid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_simple_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so the receiver is registered only while
        // the view exists.
        BroadcastRegistrar.registerAction(appContext, guideReceiver, "action_custom_guid_change");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActivityTitle(R.string.navigation_drawer_program_grid);
        // contentFragment is null after any recreation, so this first call always creates and
        // attaches a new child.
        loadGuide(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onCreate.
        outState.putInt("mCurrentDayIndex", selectedDay);
        outState.putInt("mCurrentPackageId", selectedPackageId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.program_grid, menu);

        MenuItem menuPackage = menu.findItem(R.id.item_package);
        if (menuPackage != null) {
            ViewPackageProgramGrid packageView = (ViewPackageProgramGrid) menuPackage.getActionView();
            if (packageView != null) {
                // Each action view is seeded with the current selection before this fragment is
                // set as its listener.
                packageView.setSelectedPackage(selectedPackageId);
                packageView.setOnPackageChangeListener(this);
                packageView.setLayoutParams(new ActionMenuView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        MenuItem menuDay = menu.findItem(R.id.item_day);
        if (menuDay != null) {
            ViewDaysProgramGrid daysView = (ViewDaysProgramGrid) menuDay.getActionView();
            if (daysView != null) {
                daysView.setDaysList(days);
                daysView.setDaySelected(selectedDay);
                daysView.setOnDayChangeListener(this);
                daysView.setLayoutParams(new ActionMenuView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void OnDaySelected(int index) {
        selectedDay = index;
        loadGuide(false);
    }

    @Override
    public void OnPackageSelected(int packageId) {
        selectedPackageId = packageId;
        loadGuide(false);
    }

    /**
     * changed forces a new child; otherwise the existing child is retargeted. For example, picking
     * index 2 with a child present calls setTimeAndChannel with tomorrow's midnight timestamp and
     * the current package id. A newly created child receives only the timestamp.
     */
    final void loadGuide(boolean changed) {
        long timeStamp = days.get(selectedDay).Timestamp;
        if (contentFragment == null || changed) {
            contentFragment = (ProgramGridFragment) ProgramGridFragment.newInstance(timeStamp);
            // Replacing under one tag keeps at most one child in R.id.content.
            getChildFragmentManager().beginTransaction().replace(R.id.content, contentFragment, "contentguide").commit();
        } else {
            contentFragment.setTimeAndChannel(timeStamp, selectedPackageId);
        }
    }

    @Override
    public void onDestroyView() {
        BroadcastRegistrar.unregister(appContext, guideReceiver);
        super.onDestroyView();
    }
}
