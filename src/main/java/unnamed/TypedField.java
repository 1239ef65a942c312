package unnamed;

/**
 * A named data field holding a value of type T (IntegerField, LongField, FloatField, StringField).
 */
public abstract class TypedField<T> {

    public final String name;

    public final T value;

    protected TypedField(String name, T value) {
        this.name = name;
        this.value = value;
    }
}
