package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Guide database, schema version 3.
 */
public final class GuideDbHelper extends SQLiteOpenHelper {
    public GuideDbHelper(Context context) {
        super(context, "db_guide", null, 3);
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("create table myguides (_id integer primary key, channel_content string,SortOrder integer);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // Older versions are rebuilt from scratch, so saved guides are discarded.
        if (i < 3) {
            sQLiteDatabase.execSQL("DROP TABLE IF EXISTS myguides");
            onCreate(sQLiteDatabase);
        }
    }
}
