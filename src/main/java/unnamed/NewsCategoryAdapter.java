/*
 * Supplies news category names to an adapter view, using a closed layout for the shown item and,
 * once useDropDownLayout is called, an opened layout for drop-down rows. Both getView and
 * getDropDownView reuse a recycled row when given one, reading its CategoryViewHolder from the
 * view tag, and otherwise inflate a new row and store a fresh holder there. Item ids come from
 * each category's categoryId, and findPositionById searches the list in order.
 */
package unnamed;

import elleria.R;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Iterator;

import elleria.section.news.library.model.NewsCategory;

public final class NewsCategoryAdapter extends ListItemAdapter<NewsCategory> {
    /**
     * Negative means no drop-down layout is set, so drop-down rows fall back to getView and the
     * closed layout.
     */
    private int dropDownLayoutId = -1;

    public NewsCategoryAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public final long getItemId(int position) {
        // Reads the list directly, so the position must lie within the list's range.
        NewsCategory category = items.get(position);
        return category.categoryId;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_category_closed, parent, false);
            holder = new CategoryViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title_category);
            // Storing the holder as the tag lets a recycled row skip findViewById on later binds.
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        NewsCategory category = getItem(position);
        holder.title.setText(category.name);

        return convertView;
    }

    public final void useDropDownLayout() {
        dropDownLayoutId = R.layout.item_news_category_opened;
    }

    /**
     * An empty list returns -1 at once; otherwise the loop stops at the first matching category,
     * so with ids 7, 9, 9 a search for 9 returns 1.
     */
    public final int findPositionById(long id) {
        if (items.isEmpty()) {
            return -1;
        } else {
            int position = 0;

            for (Iterator<NewsCategory> iterator = items.iterator(); iterator.hasNext(); ++position) {
                NewsCategory category = iterator.next();
                if (category.categoryId == id) {
                    break;
                }
            }

            return position;
        }
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (dropDownLayoutId < 0) {
            return getView(position, convertView, parent);
        } else {
            CategoryViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(this.dropDownLayoutId, parent, false);
                holder = new CategoryViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.title_category);
                convertView.setTag(holder);
            } else {
                holder = (CategoryViewHolder) convertView.getTag();
            }

            NewsCategory category = getItem(position);
            holder.title.setText(category.name);

            return convertView;
        }
    }
}
