/*
 * Schedules, cancels and queries per-program alerts, pairing an AlertsStore record with an
 * AlarmManager broadcast to ReceiverProgramAlert. Each alarm's PendingIntent uses the program's
 * broadcast id as its request code, so scheduling the same program again replaces the earlier
 * alarm, and cancelling with that id finds it.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.AlarmManagerCompat
import elleria.library.model.gson.program.ProgramLite
import elleria.ui.other.receiver.ReceiverProgramAlert

object ProgramAlertScheduler {

    @JvmStatic fun isAlertScheduled(context: Context, program: ProgramLite): Boolean {
        return AlertsStore(context).hasAlert(program.BroadcastId)
    }

    @JvmStatic fun countAlerts(context: Context): Int {
        return AlertsStore(context).countUpcoming()
    }

    @JvmStatic fun listAlerts(context: Context): ArrayList<ProgramSlot> {
        return AlertsStore(context).getUpcomingAlerts()
    }

    @JvmStatic fun cancelAlert(context: Context, broadcastId: Int) {
        AlertsStore(context).deleteAlert(broadcastId)

        val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, ReceiverProgramAlert::class.java)

        // Same target component and request code as in scheduleAlert, so this matches the
        // scheduled PendingIntent; extras are not part of PendingIntent matching.
        val pendingIntent = PendingIntent.getBroadcast(context, broadcastId, intent, PendingIntent.FLAG_CANCEL_CURRENT)
        alarmMgr.cancel(pendingIntent)
    }

    @JvmStatic fun scheduleAlert(context: Context, program: ProgramLite, minutesEarly: Int) {

        val alarmIntent = Intent(context, ReceiverProgramAlert::class.java)
        alarmIntent.putExtra("extra_broadcast_id", program.BroadcastId)
        val pendingIntent = PendingIntent.getBroadcast(context, program.BroadcastId, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT)

        // Timestamp is treated as seconds and converted to milliseconds; for example, Timestamp
        // 1000 with minutesEarly 15 gives 1,000,000 − 900,000 = 100,000 ms.
        val alertTime = program.Timestamp * 1000L - minutesEarly * 60000L

        val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Exact wall-clock alarm that wakes the device and may fire even while the device is idle.
        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmMgr, AlarmManager.RTC_WAKEUP, alertTime, pendingIntent)
    }
}
