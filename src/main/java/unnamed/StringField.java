package unnamed;

/**
 * A {@link String} data field.
 */
public final class StringField extends TypedField<String> {
  /**
   * Stores the name and value as given; a null value is passed straight on to the base.
   */
  public StringField(String name, String value) {
    super(name, value);
  }
}
