/*
 * After the broadcast arrives, schedules every upcoming alert held in AlertsStore again, each with
 * the minutes before the broadcast kept in its ProgramSlot; past alerts are not set again.
 */
package elleria.ui.other.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import elleria.library.model.gson.program.ProgramLite;

import unnamed.AlertsStore;
import unnamed.ProgramAlertScheduler;
import unnamed.ProgramSlot;

/**
 * At reboot reEnable scheduled alarms
 */
public class ReceiverBootComplete extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        AlertsStore alertsStore = new AlertsStore(context);
        List<ProgramSlot> alertSlots = alertsStore.getUpcomingAlerts();
        // An empty store schedules nothing; slots are handled one by one in stored order.
        for (ProgramSlot alertSlot : alertSlots) {
            ProgramLite program = alertSlot.program;
            ProgramAlertScheduler.scheduleAlert(context, program, alertSlot.SlotHour);
        }
    }
}
