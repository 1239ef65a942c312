package unnamed;

import com.google.android.gms.common.api.Releasable;

import java.util.Iterator;

/**
 * A base interface for all data buffers.
 *
 * @param <T> the type of data
 */
public interface DataBuffer<T> extends Releasable, Iterable<T> {
  /**
   * Returns the number of data items within this buffer.
   *
   * @return the number of data items
   */
  int getCount();

  /**
   * Returns the data item at a specific position within the data contained in the buffer.
   *
   * @param pos index of the position within the buffer
   * @return the data item
   */
  T get(int pos);

  /**
   * Returns an iterator over the data items within the buffer.
   *
   * @return iterator over the buffer's data
   */
  @Override
  Iterator<T> iterator();
}
