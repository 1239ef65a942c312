package unnamed;

public final class Preconditions {
  /**
   * Ensures that an object reference passed as a parameter to the calling method is not null.
   *
   * @param reference an object reference
   * @throws IllegalArgumentException if {@code reference} is null
   */
  public static void checkNotNull(Object reference) {
    // Throws IllegalArgumentException rather than NullPointerException, and returns nothing, so
    // callers cannot chain the checked value.
    if (reference == null) {
      throw new IllegalArgumentException("null reference");
    }
  }
}
