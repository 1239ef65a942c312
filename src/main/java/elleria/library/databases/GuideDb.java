/*
 * Stores the guide channel list in the "myguides" table as one JSON row per channel, with a
 * SortOrder column, and reads it back in that order. saveGuides replaces the whole table inside
 * one transaction, clearGuides empties it, and loadGuides parses each row into a ChannelDb and
 * turns it back into a ChannelLite. All three methods are synchronized on the instance. Each one
 * opens the database itself and closes it before returning.
 */
package elleria.library.databases;

import com.google.gson.Gson;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import elleria.library.model.gson.channel.ChannelLite;

import unnamed.GuideDbHelper;
import android.support.annotation.Keep;
import android.util.SparseIntArray;
import com.google.gson.annotations.SerializedName;
import elleria.library.model.gson.ImageTemplate;

public final class GuideDb {

    private final GuideDbHelper dbHelper;
    private SQLiteDatabase writableDb;
    private SQLiteDatabase readableDb;

    public GuideDb(Context context) {
        dbHelper = new GuideDbHelper(context.getApplicationContext());
    }

    /**
     * The delete and the inserts share one transaction. If anything throws before
     * setTransactionSuccessful, endTransaction rolls back the delete as well, and the old rows
     * remain.
     */
    public final synchronized void saveGuides(ArrayList<ChannelLite> lst) {
        writableDb = dbHelper.getWritableDatabase();
        writableDb.beginTransaction();
        try {
            writableDb.delete("myguides", null, null);

            int i = 0;
            Gson gson = new Gson();
            for (ChannelLite c : lst) {
                ContentValues values = new ContentValues();
                values.put("channel_content", gson.toJson(new GuideDb.ChannelDb(this, c), GuideDb.ChannelDb.class));
                // SortOrder stores the list position, so a list of three saves 0, 1 and 2.
                // loadGuides orders by this column to give back the same order.
                values.put("SortOrder", i++);
                writableDb.insert("myguides", null, values);
            }
            writableDb.setTransactionSuccessful();
        } finally {
            writableDb.endTransaction();
            writableDb.close();
        }
    }

    public final synchronized void clearGuides() {
        writableDb = dbHelper.getWritableDatabase();
        writableDb.beginTransaction();
        try {
            writableDb.delete("myguides", null, null);
            writableDb.setTransactionSuccessful();
        } finally {
            writableDb.endTransaction();
            writableDb.close();
        }
    }

    /**
     * Synchronized like the writers; a row that fails to parse ends reading, and only the
     * channels read before it are returned.
     */
    public final synchronized ArrayList<ChannelLite> loadGuides() {
        ArrayList<ChannelLite> lst = new ArrayList<>();
        Cursor cursor = null;
        try {
            readableDb = dbHelper.getReadableDatabase();

            Gson gson = new Gson();
            String[] columns = {
                    "channel_content",
            };
            // Only the JSON column is read. Its order follows SortOrder, not the insert order.
            cursor = readableDb.query("myguides", columns, null, null,
                    null, null, "SortOrder");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    GuideDb.ChannelDb c = gson.fromJson(cursor.getString(0), GuideDb.ChannelDb.class);
                    lst.add(c.getChannelLite());
                }
            }
        } catch (Throwable ex) {
            // errors are ignored; the channels read so far are returned
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (readableDb != null) {
                readableDb.close();
            }

        }
        return lst;
    }

    /**
     * JSON shape of a stored channel. Images are kept as their origin URL strings and rebuilt as
     * ImageTemplate objects on load.
     */
    @Keep
    static class ChannelDb {
        @SerializedName("id")
        int id;

        @SerializedName("name")
        String name;

        @SerializedName("image")
        String image;

        @SerializedName("darkimage")
        String darkimage;

        /**
         * Saved as a JSON object under "canals". It maps package ids to channel numbers.
         */
        @SerializedName("canals")
        SparseIntArray canalNumbers;
        /**
         * Reference to the owning GuideDb; transient, so the serializer leaves it out.
         */
        final transient GuideDb this$0;

        ChannelDb(final GuideDb this$0, final ChannelLite channelLite) {
            this.this$0 = this$0;
            this.id = channelLite.Id;
            this.name = channelLite.Name;
            this.image = channelLite.Image.getOriginUrl();
            // getDarkImage falls back to the light image when no usable dark image is set. In that
            // case darkimage stores the light URL.
            this.darkimage = channelLite.getDarkImage().getOriginUrl();
            this.canalNumbers = channelLite.CanalNumbers;
        }

        ChannelLite getChannelLite() {
            final ChannelLite channelLite = new ChannelLite();
            channelLite.Id = this.id;
            channelLite.Name = this.name;
            // A null or empty URL becomes an empty template, because ImageTemplate replaces both
            // with "".
            channelLite.Image = new ImageTemplate(this.image);
            // DarkImage is always set on load. ChannelLite.getDarkImage still returns Image when
            // this template reports no image.
            channelLite.setDarkImage(new ImageTemplate(this.darkimage));
            channelLite.CanalNumbers = this.canalNumbers;
            return channelLite;
        }
    }
}
