/*
 * Opens the guides SQLite database at schema version 3, with one table of channel content and a
 * sort order.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class GuideDbHelper extends SQLiteOpenHelper {
    public GuideDbHelper(Context context) {
        super(context, "db_guide", null, 3);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("create table myguides (_id integer primary key, channel_content string,SortOrder integer);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Older schemas are dropped and recreated, so saved guides are lost.
        if (oldVersion < 3) {
            db.execSQL("DROP TABLE IF EXISTS myguides");
            onCreate(db);
        }
    }
}
