/*
 * Dialog for setting a reminder on one program. If an alert is already scheduled, the lead-time
 * controls are hidden and the primary button cancels the alert through
 * ReminderDismissClickListener. Otherwise the primary button creates one through
 * AlertCreateClickListener, and a seek bar indexes timeBeforeValues to pick the lead time,
 * starting at the session's deviceDelay. The secondary button adds the broadcast to the calendar
 * in both states. The listeners read program, timeBeforeBar and timeBeforeText directly.
 */
package unnamed;

import elleria.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Arrays;

import elleria.library.model.gson.program.ProgramLite;

public final class ReminderDialogFragment extends BaseDialogFragment {

    /**
     * Ascending lead times, which binarySearch needs. The seek bar's progress indexes this array,
     * so positions 0 to 14 map to these entries; e.g. 10 maps to 20.
     */
    static final int[] timeBeforeValues = new int[]{2, 3, 4, 5, 6, 7, 8, 9, 10, 15, 20, 30, 40, 50, 60};

    ProgramLite program;

    private TextView titleText;
    TextView timeBeforeText;
    private TextView dateText;
    private Button primaryButton;
    private Button secondaryButton;
    private View alertContainer;
    SeekBar timeBeforeBar;

    /**
     * The program travels in the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static ReminderDialogFragment newInstance(final ProgramLite program) {
        final Bundle args = new Bundle();
        final ReminderDialogFragment fragment = new ReminderDialogFragment();
        args.putParcelable("extra_programlite", program);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Without arguments the dialog dismisses itself and program stays null.
        if (args == null) {
            dismissAllowingStateLoss();
            return;
        }
        program = args.getParcelable("extra_programlite");
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_dialog_reminder, container, false);
        alertContainer = v.findViewById(R.id.alert_container);
        titleText = (TextView) v.findViewById(R.id.title);
        timeBeforeText = (TextView) v.findViewById(2131362313);
        dateText = (TextView) v.findViewById(R.id.label_quality);
        primaryButton = (Button) v.findViewById(R.id.button1);
        secondaryButton = (Button) v.findViewById(R.id.button2);
        timeBeforeBar = (SeekBar) v.findViewById(R.id.seekBar1);
        return v;
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final boolean scheduled = ProgramAlertScheduler.isAlertScheduled(appContext, program);
        if (scheduled) {
            alertContainer.setVisibility(View.GONE);
            primaryButton.setText(R.string.btn_cancel);
            primaryButton.setOnClickListener(new ReminderDismissClickListener(this));
        } else {
            primaryButton.setText(R.string.btn_ok);
            primaryButton.setOnClickListener(new AlertCreateClickListener(this));
            // The session's deviceDelay is looked up in the sorted array to find the starting
            // position; e.g. 15 gives index 9. The label is then read back from the bar's own
            // progress.
            int progress = Arrays.binarySearch(timeBeforeValues,
                    SessionLogout.getSession(appContext).deviceDelay);
            timeBeforeBar.setProgress(progress);
            timeBeforeText.setText(getString(R.string.time_before_reminder,
                    timeBeforeValues[timeBeforeBar.getProgress()]));
            // The listener is attached after the initial setProgress, so that first value is
            // labelled directly above rather than through the listener.
            timeBeforeBar.setOnSeekBarChangeListener(new TimeBeforeSeekListener(this));
        }
        titleText.setText(program.Title);
        dateText.setText(TintUtils.capitalize(
                DateFormatter.formatMillis(program.Timestamp * 1000L, getString(R.string.date_format_reminder))
        ));
        // The calendar button is wired whether or not an alert exists.
        secondaryButton.setOnClickListener(new CalendarAddClickListener(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
