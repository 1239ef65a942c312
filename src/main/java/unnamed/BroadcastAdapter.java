package unnamed;

import elleria.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import elleria.library.model.gson.program.ProgramLite;

/**
 * The user's reminders: one row per stored alert, with the program title, then its channel, when
 * it starts and how many minutes before the reminder comes.
 */
public final class BroadcastAdapter extends ListItemAdapter<ProgramSlot> {

    private final Context context;

    public BroadcastAdapter(Context context, ArrayList<ProgramSlot> alerts) {
        super(context, alerts);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ProgramLite program = getItem(position).program;
        ((TextView) view.findViewById(android.R.id.text1)).setText(program.Title);
        String date = DateFormatter.formatMillis(program.Timestamp * 1000L,
                context.getString(R.string.date_format_reminder));
        ((TextView) view.findViewById(android.R.id.text2)).setText(context.getString(
                R.string.reminder_row_subtitle, program.Channel.Name, date, getItem(position).SlotHour));
        return view;
    }
}
