package unnamed;

/**
 * A {@code Long} data field.
 */
public final class LongField extends TypedField<Long> {
  /**
   * Stores the name and value as given; a null value is passed straight on to the base.
   */
  public LongField(String name, Long value) {
    super(name, value);
  }
}
