/*
 * Lists the scheduled program alerts, with a placeholder view when there are none. Tapping a row
 * opens a two-option dialog. Its first option removes that alert through
 * RemoveBroadcastClickListener, which then reloads the adapter from the scheduler.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import elleria.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import elleria.ui.main.MainActivity;

public final class BroadcastListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Package-private so RemoveBroadcastClickListener can refill it after a removal.
     */
    BroadcastAdapter adapter;
    private ListView broadcastList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.sendScreen(this.getActivity(), 2131886526);
        // The alert list is read once at creation; later changes show only when the adapter is
        // given a new list.
        this.adapter = new BroadcastAdapter(this.getActivity(), ProgramAlertScheduler.listAlerts(this.appContext));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558488, container, false);
        this.broadcastList = (ListView) view.findViewById(R.id.broadcast_list);
        View noBroadcastView = view.findViewById(R.id.no_broadcast);
        // The placeholder shows automatically whenever the adapter has no items.
        this.broadcastList.setEmptyView(noBroadcastView);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.broadcastList.setAdapter(this.adapter);
        this.broadcastList.setOnItemClickListener(this);
        // The title is set only inside MainActivity.
        if (this.getActivity() instanceof MainActivity) {
            this.setActivityTitle(2131886084);
        }

    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ProgramSlot broadcast = (ProgramSlot) adapterView.getAdapter().getItem(position);
        // Index 0 is the remove option and index 1 cancels; the listener relies on this order.
        String[] options = new String[]{this.getString(2131886387), this.getString(android.R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        RemoveBroadcastClickListener listener = new RemoveBroadcastClickListener(this, broadcast);
        builder.setItems(options, listener);
        builder.show();
    }
}
