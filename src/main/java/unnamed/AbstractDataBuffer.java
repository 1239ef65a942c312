package unnamed;

import com.google.android.gms.common.data.DataHolder;

import java.util.Iterator;

/**
 * Base class for an abstract implementation of a {@link DataBuffer}.
 */

public abstract class AbstractDataBuffer<T> implements DataBuffer<T> {
  protected final DataHolder dataHolder;

  /**
   * Creates a data buffer.
   *
   * @param dataHolder container for the data that should be contained within this buffer.
   */
  protected AbstractDataBuffer(DataHolder dataHolder) {
    this.dataHolder = dataHolder;
  }

  @Override
  public final int getCount() {
    // A buffer built without a holder reports zero items, so iteration yields nothing.
    if (dataHolder == null) {
      return 0;
    }
    return dataHolder.getCount();
  }

  @Override
  public Iterator<T> iterator() {
    return new DataBufferIterator<>(this);
  }

  @Override
  public void release() {
    // Releasing a buffer without a holder does nothing, so release never throws for a null holder.
    if (dataHolder != null) {
      dataHolder.close();
    }
  }
}
