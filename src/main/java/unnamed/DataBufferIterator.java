package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Basic iterator for Data Buffers.
 *
 * @param <T> the type of data being referenced by the iterator
 */
public final class DataBufferIterator<T> implements Iterator<T> {
  protected final DataBuffer<T> buffer;
  protected int position;

  /**
   * Creates an iterator given a {@link DataBuffer}
   *
   * @param buffer data buffer that contains all data to be iterated over
   */
  public DataBufferIterator(DataBuffer<T> buffer) {
    this.buffer = com.google.android.gms.common.internal.Preconditions.checkNotNull(buffer);
    // Starts before the first item so the first next() advances to index 0.
    position = -1;
  }

  @Override
  public final boolean hasNext() {
    // With count 3, positions -1, 0 and 1 have a next item; position 2 does not.
    return position < buffer.getCount() - 1;
  }

  @Override
  public final T next() {
    // Checked before advancing so a failed call leaves the position unchanged.
    if (!hasNext()) {
      throw new NoSuchElementException("Cannot advance the iterator beyond " + position);
    }
    return buffer.get(++position);
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException("Cannot remove elements from a DataBufferIterator");
  }
}
