/*
 * Holds the items of a RecyclerView adapter for subclasses, which create and bind the holders.
 * replaceItems changes the whole list and posts a full refresh, while appendItems adds items with
 * a range insert. The item listener and the recycle hook for Recyclable holders are shared by all
 * subclasses.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the same list getItems returns, so outside changes need a matching notify call.
     */
    protected final ArrayList<T> items = new ArrayList();
    protected final LayoutInflater inflater;
    public ItemCallback<T> itemListener;

    public RecyclerItemAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public RecyclerItemAdapter(Context context, List<T> list) {
        this(context);
        if (list != null) {
            this.items.addAll(list);
        }
    }

    /**
     * When clear is false the new items are appended, and a full refresh is still posted.
     */
    public void replaceItems(List<T> list, boolean clear) {
        if (clear) {
            this.items.clear();
        }
        if (list != null) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public final void appendItems(List<T> list) {
        if (list != null) {
            // The old size is where the new rows start: 10 items plus 3 new ones gives
            // notifyItemRangeInserted(10, 3).
            int size = this.items.size();
            this.items.addAll(list);
            notifyItemRangeInserted(size, list.size());
        }
    }

    public final ArrayList<T> getItems() {
        return this.items;
    }

    public final void setItems(List<T> list) {
        replaceItems(list, true);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final boolean isEmpty() {
        return this.items.isEmpty();
    }

    public T getItem(int position) {
        return this.items.get(position);
    }

    public final void setItemListener(ItemCallback<T> callback) {
        this.itemListener = callback;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        // Holders that implement Recyclable are told before the base recycling runs.
        if (viewHolder instanceof Recyclable) {
            ((Recyclable) viewHolder).onRecycled();
        }
        super.onViewRecycled(viewHolder);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0L;
    }
}
