/*
 * Receives a clicked item together with an extra argument.
 */
package unnamed;

public interface ItemCallback<T> {
    void onItemClicked(T item, Object argument);
}
