/*
 * After the broadcast arrives, schedules every alert held in AlertsStore again, each at the
 * alertTime kept in its ProgramSlot.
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
        List<ProgramSlot> alertSlots = alertsStore.getAlerts();
        // An empty store schedules nothing; slots are handled one by one in stored order.
        for (ProgramSlot alertSlot : alertSlots) {
            ProgramLite program = elleria.library.model.gson.program.ProgramLite;
            ProgramAlertScheduler.schedule(context, program, alertSlot.alertTime);
        }
    }
}
