/*
 * Lists ChannelSection titles in a spinner, with one layout for the closed view and a separately
 * settable one for the drop-down. The closed view can be recolored through textColor, which also
 * tints the label's right-hand arrow. Drop-down rows show only the title.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import elleria.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class PackageSpinnerAdapter extends ListItemAdapter<ChannelSection> {
    private final int layoutRes;
    /**
     * int: text color; left at white (-1), the default arrow drawable is used
     */
    public int textColor = Color.WHITE;
    private int dropDownLayoutRes;

    public PackageSpinnerAdapter(Context context, int layoutRes) {
        super(context);
        this.layoutRes = layoutRes;
        // The drop-down uses the same layout as the closed view until setDropDownLayout changes
        // it.
        this.dropDownLayoutRes = layoutRes;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SpinnerViewHolder holder;

        if (convertView == null) {
            // Inflate a new one
            convertView = inflater.inflate(layoutRes, parent, false);

            holder = new SpinnerViewHolder();
            holder.label = (android.widget.TextView) convertView
                    .findViewById(2131362353);

            convertView.setTag(holder);
        } else {
            // Recycle
            holder = (SpinnerViewHolder) convertView.getTag();
        }

        // Bind data
        ChannelSection item = getItem(position);
        holder.label.setText(item.title);

        // White acts as the "no color" value, so setting textColor to white keeps the layout's
        // text color and the default arrow.
        if (this.textColor != Color.WHITE) {
            holder.label.setTextColor(this.textColor);

            // Index 2 of getCompoundDrawables is the right drawable; the one already on the label,
            // from the layout or a previous bind, is wrapped and tinted to the text color.
            final Drawable arrowDrawable =
                    DrawableCompat.wrap(holder.label.getCompoundDrawables()[2]);
            DrawableCompat.setTint(arrowDrawable, this.textColor);

            holder.label.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    arrowDrawable,
                    null
            );
        } else {
            // Restores the untinted arrow so that a view tinted earlier and then recycled returns
            // to the default look.
            Drawable arrowDrawable = ContextCompat.getDrawable(
                    holder.label.getContext(),
                    R.drawable.arrow_picker
            );
            holder.label.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    arrowDrawable,
                    null
            );
        }

        return convertView;
    }

    public final void setDropDownLayout(int dropDownLayoutRes) {
        this.dropDownLayoutRes = dropDownLayoutRes;

        // Redraws only when there are items; with an empty list, the new layout is simply used at
        // the next inflation.
        if (!items.isEmpty())
            notifyDataSetChanged();
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        SpinnerViewHolder holder;

        // Drop-down rows are inflated from dropDownLayoutRes and never receive the textColor tint.
        if (convertView == null) {
            // Inflate a new one
            convertView = inflater.inflate(dropDownLayoutRes, parent, false);

            holder = new SpinnerViewHolder();
            holder.label = (android.widget.TextView) convertView
                    .findViewById(2131362353);

            convertView.setTag(holder);
        } else {
            // Recycle
            holder = (SpinnerViewHolder) convertView.getTag();
        }

        // Bind data
        ChannelSection item = getItem(position);
        holder.label.setText(item.title);

        return convertView;
    }
}
