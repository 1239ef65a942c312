/*
 * Unchecked exception that carries only a message string.
 */
package unnamed;

public final class BufferException extends RuntimeException {

  public BufferException(String message) {
    super(message);
  }
}
