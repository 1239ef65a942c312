/*
 * Abstract dialog fragment that shows a program's title and long-form start date next to an alert
 * button. The program comes from the arguments in onCreate, the views are found in onCreateView,
 * and onActivityCreated fills them in. There it shows the active-alert icon when an alert is
 * already scheduled and disables the button once the start time has passed. Clicking the button
 * logs an event and opens ReminderDialogFragment for the same program through the hosting
 * activity.
 */
package unnamed;

import elleria.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import elleria.library.model.gson.program.ProgramLite;

@SuppressWarnings("ConstantConditions")
public abstract class ProgramInfoFragment extends BaseDialogFragment implements View.OnClickListener {

    protected ProgramLite program;

    private TextView dateView;
    private TextView titleView;
    private ImageButton actionButton;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments holding extra_programlite must be set before creation; with no arguments, this
        // line throws.
        program = getArguments().getParcelable("extra_programlite");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_dialog_info, container, false);
        actionButton = (ImageButton) v.findViewById(2131361894);
        dateView = (TextView) v.findViewById(R.id.label_quality);
        titleView = (TextView) v.findViewById(R.id.text1);
        return v;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Alert state
        final boolean scheduled = ProgramAlertScheduler.isAlertScheduled(appContext, program);
        // There is no else branch: without an alert, the button keeps the image set in the layout.
        if (scheduled) {
            // Show the active alert icon
            actionButton.setImageResource(R.drawable.ic_notifications_24dp);
        }
        actionButton.setOnClickListener(this);

        // Program info
        titleView.setText(program.Title);
        // Timestamp is in seconds and is converted to milliseconds; the pattern includes a literal
        // "à" between the date and the time.
        dateView.setText(TintUtils.capitalize(DateFormatter.formatMillis(
                program.Timestamp * 1000L,
                "EEEE dd MMM à HH:mm")));

        // A past start disables the button, but its click listener stays attached.
        if (program.Timestamp * 1000L < System.currentTimeMillis()) {
            actionButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(final View v) {
        // The same resource id that located actionButton in onCreateView.
        if (v.getId() == 2131361894) {
            AnalyticsTracker.sendEvent(appContext, 2131886508, new Object[]{program.Title});
            final BaseAppCompatActivity activity = (BaseAppCompatActivity) getActivity();
            if (activity != null) {
                // getActivity is null once the fragment is detached, and then nothing is shown.
                activity.showDialogSafely(ReminderDialogFragment.newInstance(program));
            }
        }
    }
}
