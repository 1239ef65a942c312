package unnamed;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects rows for a {@link com.google.android.gms.common.data.DataHolder}.
 */
public class DataHolderBuilder {

    /**
     * The column used as a primary key for each row, or null if rows have no key.
     */
    private final String primaryKey;

    /**
     * Array of column names in this DataHolder.
     */
    public final String[] columnNames;

    /**
     * Rows added so far, each keyed by column name.
     */
    public final ArrayList<HashMap<String, Object>> rows;

    /**
     * Map from a primary key value to its respective index in {@code rows}.
     */
    private final HashMap<Object, Integer> keyIndex;

    private boolean dirty;

    private String pendingKey;

    /**
     * Constructor for a DataHolderBuilder.
     *
     * @param columnNames An array of strings representing the column names.
     */
    private DataHolderBuilder(String[] columnNames) {
        // Fails at construction rather than when rows are later built against a null column list.
        this.columnNames = com.google.android.gms.common.internal.Preconditions.checkNotNull(columnNames);
        this.rows = new ArrayList<>();
        // Always null here, so the key lookup in addRow is never entered and every row is
        // appended.
        this.primaryKey = null;
        keyIndex = new HashMap<>();
        dirty = false;
        pendingKey = null;
    }

    /**
     * Adds a row which the builder will use to construct a DataHolder.
     *
     * @param row A hash map of column values to add. The map is keyed by the associated column name.
     * @return The DataHolderBuilder instance for which addRow was called on.
     */
    public DataHolderBuilder addRow(HashMap<String, Object> row) {
        // A null row is rejected with IllegalArgumentException before anything in the builder
        // changes.
        Preconditions.checkNotNull(row);
        int row_index = -1;
        // With a primary key, a row whose key was seen before replaces the earlier row in place,
        // so row order follows first insertion; rows with a null key are always appended.
        if (primaryKey != null) {
            Object keyValue = row.get(primaryKey);
            if (keyValue != null) {
                Integer existingRow = keyIndex.get(keyValue);
                if (existingRow != null) {
                    row_index = existingRow.intValue();
                } else {
                    // Records the index the row is about to take, which is the current size before
                    // the append below.
                    keyIndex.put(keyValue, rows.size());
                }
            }
        }

        if (row_index == -1) {
            rows.add(row);
        } else {
            // Remove then insert at the same index keeps every other row's index, so keyIndex
            // stays valid.
            rows.remove(row_index);
            rows.add(row_index, row);
        }
        dirty = false;

        return this;
    }

    /**
     * Adds the contents of a {@link ContentValues} to the current builder. This is equivalent to
     * creating a new {@link java.util.HashMap} that holds the same mapping as the {@link ContentValues}, and
     * then calling {@link #addRow(java.util.HashMap)}.
     *
     * @param contentValues the values which will be mapped to a pair of row-column combination.
     * @return the {@link DataHolderBuilder} instance on which this method is called
     */
    public DataHolderBuilder addRow(ContentValues contentValues) {
        Preconditions.checkNotNull(contentValues);
        // Copies the values into a plain map so both overloads go through the same row logic.
        HashMap<String, Object> map = new HashMap<String, Object>(contentValues.size());
        for (Map.Entry<String, Object> entry : contentValues.valueSet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        return addRow(map);
    }

    /**
     * The byte argument is ignored; it only gives subclasses an accessible constructor beside the
     * private one.
     */
    public DataHolderBuilder(String[] columnNames, byte unused) {
        this(columnNames);
    }

}
