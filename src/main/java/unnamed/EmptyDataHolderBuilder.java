/*
 * A DataHolderBuilder whose rows never grow, because both addRow overloads throw
 * UnsupportedOperationException; only the column names given here are kept.
 */
package unnamed;

import android.content.ContentValues;

import java.util.HashMap;

/** A builder that does not allow you to add data. */
public final class EmptyDataHolderBuilder extends DataHolderBuilder {
    public EmptyDataHolderBuilder(String[] columnNames) {
        // The byte argument is ignored and only reaches the private single-argument constructor.
        super(columnNames, (byte) 0);
    }

    @Override
    public final DataHolderBuilder addRow(HashMap<String, Object> row) {
        throw new UnsupportedOperationException("Cannot add data to empty builder");
    }

    @Override
    public final DataHolderBuilder addRow(ContentValues values) {
        throw new UnsupportedOperationException("Cannot add data to empty builder");
    }
}
