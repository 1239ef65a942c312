/*
 * Lists the broadcasts on the program's channel within a window around the program's day and
 * scrolls the list near that program. The program arrives as the extra_programlite argument;
 * onActivityCreated wires the list and starts loader 123490, onCreateLoader derives the time
 * window from the program's timestamp, and onLoadFinished fills the adapter and chooses the row to
 * select. Tapping a row opens that program's detail activity and dismisses an enclosing
 * ChannelDetailFragment.
 */
package unnamed;

import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import elleria.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;

import elleria.library.model.gson.program.ProgramLite;

import tv.zenbetix.library.customview.Progress;
import tv.zenbetix.library.customview.Reload;

public final class ProgramBroadcastsFragment extends VisibilityAwareFragment
        implements AdapterView.OnItemClickListener, LoaderCallbacks<LoaderResult<ArrayList<ProgramLite>>> {

    /**
     * Stores the program in the arguments so it survives fragment recreation; onCreate reads it
     * back.
     */
    public static ProgramBroadcastsFragment newInstance(final ProgramLite program) {
        ProgramBroadcastsFragment fragment = new ProgramBroadcastsFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_programlite", program);
        fragment.setArguments(args);
        return fragment;
    }

    private ListView listView;
    private ProgramBroadcastsAdapter adapter;
    private View emptyView;
    private Reload reloadView;
    private Progress progressView;

    private ProgramLite program;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the arguments must hold the program, as newInstance sets them; without any
        // arguments this line throws.
        program = getArguments().getParcelable("extra_programlite");
        // The adapter lives as long as the fragment, not its view, so the list only detaches it in
        // onDestroyView while its data is cleared in onDestroy.
        adapter = new ProgramBroadcastsAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_program_broadcasts, container, false);
        listView = v.findViewById(R.id.listView_broadcasts);
        progressView = v.findViewById(R.id.progress);
        reloadView = v.findViewById(R.id.reload);
        emptyView = v.findViewById(R.id.view_empty);
        // The header view is shown while the adapter is empty, for example before the first load
        // finishes.
        listView.setEmptyView(v.findViewById(R.id.view_header));
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        DeviceUtils.isLowEndDevice(appContext);
        reloadView.setOnReloadClick(new BroadcastsReloadClickListener(this));
        // initLoader reconnects to a loader still running under this id after recreation instead
        // of starting a new query.
        getLoaderManager().initLoader(123490, null, this);
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter lets the destroyed list view go while the adapter is kept for the
        // next view.
        listView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        adapter.setPrograms(null, 0);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Header rows count as list positions, so they are subtracted to get the adapter index.
        ProgramLite programLite = adapter.getProgram(position -
                listView.getHeaderViewsCount());
        startActivity(ActivityIntents.programDetailIntent(getActivity(), programLite));
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof ChannelDetailFragment) {
            ((ChannelDetailFragment) parentFragment).dismiss();
        }
    }

    @Override
    public Loader<LoaderResult<ArrayList<ProgramLite>>> onCreateLoader(int id, final Bundle bundle) {
        // The window starts at 00:01 local time on the program's day and ends 28 hours later at
        // 04:01 the next day; e.g. a program at 21:30 queries from 00:01 that day to 04:01 the
        // following day. Timestamp is in seconds, hence the factor 1000 in both directions.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(1000L * program.Timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        final long onTimeSec = calendar.getTimeInMillis() / 1000L;
        calendar.add(Calendar.HOUR_OF_DAY, 28);
        final long offTimeSec = calendar.getTimeInMillis() / 1000L;
        // Only the progress indicator is visible while the query runs.
        emptyView.setVisibility(View.GONE);
        progressView.show(false);
        reloadView.hide();
        return new ProgramListLoader(appContext, onTimeSec, offTimeSec, program.Channel.Id);
    }

    @Override
    public void onLoadFinished(final Loader<LoaderResult<ArrayList<ProgramLite>>> loader,
                               LoaderResult<ArrayList<ProgramLite>> result) {

        progressView.hide(true);
        if (result.isSuccessful()) {
            ArrayList<ProgramLite> programs = result.getData();
            int position = 0;
            int selectedPosition = 0;
            // Finds the index of the broadcast whose timestamp equals the program's; if several
            // match the last one wins, and with no match the index stays 0.
            for (ProgramLite p : programs) {
                if (p.Timestamp == program.Timestamp) {
                    selectedPosition = position;
                }
                position++;
            }
            adapter.setPrograms(programs, program.Timestamp);
            // The row after the matched index is selected, and only if it exists; e.g. a match at
            // index 3 with 10 rows selects position 4, while a match at index 9 gives position 10,
            // which is not below 10, so nothing is selected.
            position = selectedPosition + 1;
            if (position < adapter.getCount()) {
                listView.setSelection(position);
            }
            // After a successful load emptyView is made visible whatever the number of rows.
            emptyView.setVisibility(View.VISIBLE);
        } else {
            reloadView.show();
            emptyView.setVisibility(View.GONE);
        }

        // Destroying the finished loader prevents a later redelivery; the reload button restarts
        // it under the same id.
        getLoaderManager().destroyLoader(123490);
    }

    @Override
    public void onLoaderReset(final Loader<LoaderResult<ArrayList<ProgramLite>>> loader) {
        listView.setAdapter(null);
    }
}
