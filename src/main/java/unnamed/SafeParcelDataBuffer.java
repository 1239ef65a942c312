package unnamed;

import android.database.CursorIndexOutOfBoundsException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * A simple {@link DataBuffer} implementation for models implementing {@link SafeParcelable}.
 *
 * @param <T> model extending {@link SafeParcelable}
 */
public final class SafeParcelDataBuffer<T extends SafeParcelable> extends AbstractDataBuffer {

  public static final String[] columnNames = {"data"};
  
  private final Parcelable.Creator<T> creator;
  
  /**
   * Creates a {@link SafeParcelDataBuffer} reference given a {@link DataHolder} and {@link Parcelable.Creator}.
   *
   * @param dataHolder container for all data contained within the {@link SafeParcelDataBuffer}
   * @param creator an object used for generating new instances of a specific object
   */
  public SafeParcelDataBuffer(DataHolder dataHolder, Parcelable.Creator<T> creator) {
    super(dataHolder);
    this.creator = creator;
  }

  @Override
  public final Object get(int position) {
    DataHolder dataHolder = this.dataHolder;
    // Rejects positions outside 0 to count minus 1 before the window search reads the holder
    // arrays.
    ArgumentChecks.checkArgument(position >= 0 && position < dataHolder.d);
    // Find the cursor window that holds this row.
    int windowIndex;
    // Each entry of c is taken as the first row of a window; the first start above the position
    // means the row belongs to the previous window.
    for (windowIndex = 0; windowIndex < dataHolder.c.length; windowIndex++) {
      if (position < dataHolder.c[windowIndex]) {
        windowIndex--;
        break;
      }
    }
    // A position past every window start belongs to the last window, since the loop then ends
    // without a break.
    if (windowIndex == dataHolder.c.length) {
      windowIndex--;
    }
    if (dataHolder.a == null || !dataHolder.a.containsKey("data")) {
      throw new IllegalArgumentException("No such column: " + "data");
    }
    if (dataHolder.b()) {
      throw new IllegalArgumentException("Buffer is closed.");
    }
    // Repeats the range check after the column and closed checks so an out-of-range position
    // raises the cursor-specific exception.
    if (position < 0 || position >= dataHolder.d) {
      throw new CursorIndexOutOfBoundsException(position, dataHolder.d);
    }
    byte[] blob = dataHolder.b[windowIndex].getBlob(position, dataHolder.a.getInt("data"));
    Parcel parcel = Parcel.obtain();
    parcel.unmarshall(blob, 0, blob.length);
    // Unmarshalling leaves the read position at the end, so it is rewound before the creator reads
    // from the start.
    parcel.setDataPosition(0);
    SafeParcelable parcelable = creator.createFromParcel(parcel);
    // The creator has finished reading, so the parcel can go back to the pool.
    parcel.recycle();
    return parcelable;
  }
}
