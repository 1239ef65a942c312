package unnamed;

import android.database.CursorIndexOutOfBoundsException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.Preconditions;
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
    Preconditions.checkArgument(position >= 0 && position < dataHolder.getCount());
    // Find the cursor window that holds this row.
    int windowIndex = dataHolder.getWindowIndex(position);
    if (!dataHolder.hasColumn("data")) {
      throw new IllegalArgumentException("No such column: " + "data");
    }
    if (dataHolder.isClosed()) {
      throw new IllegalArgumentException("Buffer is closed.");
    }
    // Repeats the range check after the column and closed checks so an out-of-range position
    // raises the cursor-specific exception.
    if (position < 0 || position >= dataHolder.getCount()) {
      throw new CursorIndexOutOfBoundsException(position, dataHolder.getCount());
    }
    byte[] blob = dataHolder.getByteArray("data", position, windowIndex);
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
