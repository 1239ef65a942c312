package unnamed;

/**
 * A {@code Float} data field.
 */
public final class FloatField extends TypedField<Float> {
  /**
   * Stores the name and value as given; a null value is passed straight on to the base.
   */
  public FloatField(String name, Float value) {
    super(name, value);
  }
}
