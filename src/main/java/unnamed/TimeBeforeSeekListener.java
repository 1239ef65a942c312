/*
 * Keeps the reminder dialog's lead-time label in step with its seek bar. Every progress change,
 * whether from the user or not, rewrites the text with the timeBeforeValues entry at the bar's
 * position; touch start and stop do nothing.
 */
package unnamed;

import elleria.R;

import android.widget.SeekBar;

final class TimeBeforeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ReminderDialogFragment fragment;

    TimeBeforeSeekListener(ReminderDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads the position from the fragment's bar rather than from the progress argument; e.g.
        // position 12 shows 40.
        fragment.timeBeforeText.setText(
                fragment.getString(R.string.time_before_reminder,
                        ReminderDialogFragment.timeBeforeValues[fragment.timeBeforeBar.getProgress()]));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
