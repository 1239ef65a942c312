/*
 * Lets a view holder free its state when RecyclerItemAdapter recycles it.
 */
package unnamed;

public interface Recyclable {
    void onRecycled();
}
