/*
 * Reads and deletes scheduled program alerts in the alerts table through AlertsDbHelper. Each
 * method opens the database into the shared db field and closes it before returning, including
 * when an exception is thrown. An alert is upcoming when its timestamp is later than the current
 * time in seconds. The stored program is JSON that Gson parses into a ProgramSlot, and rows whose
 * program or channel is missing are left out.
 */
package unnamed;

import com.google.gson.Gson;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import elleria.library.model.gson.program.ProgramLite;

public final class AlertsStore {
    /**
     * Reassigned by every method to the connection it opens; each method closes it before
     * returning.
     */
    public SQLiteDatabase db;
    public final AlertsDbHelper dbHelper;

    public AlertsStore(Context context) {
        this.dbHelper = new AlertsDbHelper(context);
    }

    public final boolean deleteAlert(int id) {
        try {
            this.db = this.dbHelper.getWritableDatabase();
            // Returns true when at least one row with this id was deleted.
            return this.db.delete("alerts", "_id=" + String.valueOf(id), null) > 0;
        } finally {
            if (this.db != null) {
                this.db.close();
            }
        }
    }

    public final int countUpcoming() {
        Cursor cursor = null;
        int count = 0;
        try {
            this.db = this.dbHelper.getReadableDatabase();
            // Timestamps are compared in seconds, so currentTimeMillis is divided by 1000.
            cursor = this.db.query(true, "alerts", new String[0], "timestamp > " + (System.currentTimeMillis() / 1000), null, null, null, null, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
            if (cursor != null) {
                cursor.close();
            }
            if (this.db != null) {
                this.db.close();
            }
            return count;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            if (this.db != null) {
                this.db.close();
            }
            // The cursor and database are closed before the failure is rethrown to the caller.
            throw th;
        }
    }

    public final ArrayList<ProgramSlot> getUpcomingAlerts() {
        this.db = this.dbHelper.getReadableDatabase();
        Cursor cursor = null;
        ArrayList<ProgramSlot> alerts = new ArrayList<>();
        Gson jsonConverter = new Gson();
        try {
            // Ordered by timestamp ascending, so the soonest alert comes first.
            cursor = this.db.query("alerts", new String[]{"programlite", "time_before"}, "timestamp > " + (System.currentTimeMillis() / 1000), null, null, null, "timestamp");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ProgramSlot programSlot = new ProgramSlot();
                    programSlot.program = jsonConverter.fromJson(cursor.getString(0), ProgramLite.class);
                    // time_before is read into SlotHour.
                    programSlot.SlotHour = cursor.getInt(1);
                    // Rows whose JSON yields no program, or a program without a channel, are
                    // skipped.
                    if (!(programSlot.program == null || programSlot.program.Channel == null)) {
                        alerts.add(programSlot);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are swallowed, and the alerts read before the error are still returned.
            if (AppConfig.isDebugEnabled()) {
                e.getMessage();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (this.db != null) {
                this.db.close();
            }
        }
        return alerts;
    }

    public final ProgramSlot getAlert(int id) {
        Cursor cursor = null;
        this.db = this.dbHelper.getReadableDatabase();
        ProgramSlot programSlot = null;
        Gson jsonConverter = new Gson();
        try {
            cursor = this.db.query("alerts", new String[]{"programlite", "time_before"}, "_id=" + id, null, null, null, null);
            // An id with no row leaves programSlot null, and null is returned.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                programSlot = new ProgramSlot();
                programSlot.program = jsonConverter.fromJson(cursor.getString(0), ProgramLite.class);
                programSlot.SlotHour = cursor.getInt(1);
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            if (this.db != null) {
                this.db.close();
            }
            throw th;
        }
        // A parsed alert that lacks a program or channel is reported as absent.
        if (programSlot != null && (programSlot.program == null || programSlot.program.Channel == null)) {
            programSlot = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        if (this.db != null) {
            this.db.close();
        }
        return programSlot;
    }

    public final boolean hasAlert(int id) {
        boolean found = false;
        Cursor cursor = null;
        int count = 0;
        try {
            this.db = this.dbHelper.getReadableDatabase();
            // Matches only when the alert exists and has not passed yet; a past alert with this id
            // gives false.
            cursor = this.db.query(true, "alerts", null, "_id=" + id + " AND timestamp > " + (System.currentTimeMillis() / 1000), null, null, null, null, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
            if (cursor != null) {
                cursor.close();
            }
            if (this.db != null) {
                this.db.close();
            }
            if (count > 0) {
                found = true;
            }
            return found;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            if (this.db != null) {
                this.db.close();
            }
            throw th;
        }
    }
}
