/*
 * Backs a BaseAdapter with a list of items and gives subclasses a LayoutInflater; subclasses
 * supply getView. replaceItems replaces or appends items and always notifies observers.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ListItemAdapter<T> extends BaseAdapter {
    protected final ArrayList<T> items;
    protected final LayoutInflater inflater;

    public ListItemAdapter(Context context) {
        this.items = new ArrayList();
        this.inflater = LayoutInflater.from(context);
    }

    public ListItemAdapter(Context context, ArrayList<T> newItems) {
        this(context);
        // A null list leaves the adapter empty; the elements are copied into the adapter's own
        // list.
        if (newItems != null) {
            this.items.addAll(newItems);
        }
    }

    /**
     * clear empties the list first; false appends. Observers are notified either way.
     */
    public final void replaceItems(ArrayList<T> newItems, boolean clear) {
        if (clear) {
            this.items.clear();
        }
        if (newItems != null) {
            this.items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public final void setItems(ArrayList<T> newItems) {
        replaceItems(newItems, true);
    }

    public final ArrayList<T> getItems() {
        // Returns the live list, so callers that change it must call notifyDataSetChanged
        // themselves.
        return this.items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public T getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
}
