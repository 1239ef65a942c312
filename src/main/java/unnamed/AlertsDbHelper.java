/*
 * Opens the alerts SQLite database at schema version 4, with one table holding a timestamp, the
 * program as JSON text and time_before.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AlertsDbHelper extends SQLiteOpenHelper {
    public AlertsDbHelper(Context context) {
        super(context, "db_alerts", null, 4);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("create table alerts (_id integer primary key, timestamp integer not null, programlite text not null, time_before integer not null);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any older schema is dropped and recreated, so stored alerts are lost on upgrade.
        if (oldVersion < 4) {
            db.execSQL("DROP TABLE IF EXISTS alerts");
            onCreate(db);
        }
    }
}
