/*
 * Outcome of one executed call; the defaults describe a failure with status -1 until
 * ResponseHelper fills them in.
 */
package unnamed;

import java.util.Date;

public final class TaskResult<T> {
  public int statusCode = -1;
  public boolean success = false;
  public String message = null;
  public T body = null;
  public boolean hasCache = false;
  public Date serverDate = null;

  public final boolean isSuccessWithBody() {
    return this.success && body != null;
  }
}
