package unnamed;

/**
 * A {@code Integer} data field.
 */
public final class IntegerField extends TypedField<Integer> {
  /**
   * Stores the name and value as given; a null value is passed straight on to the base.
   */
  public IntegerField(String name, Integer value) {
    super(name, value);
  }
}
