/*
 * Shows persons as list rows, each with a name and either a circular photo or initials on a gray
 * oval. Rows are inflated once and reused, with a PersonViewHolder stored as the view's tag.
 * Persons without an image get initials straight away. Otherwise the photo is loaded with circle
 * crop at the row's photo size, and InitialsFallbackCallback shows initials when loading starts.
 */
package unnamed;

import elleria.R;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import elleria.section.star.library.model.PersonDetail;

public final class PersonListAdapter extends ListItemAdapter<PersonDetail> {
    /**
     * Parsed once and shared by all rows as the fill of the initials background.
     */
    private static final int placeholderColor = Color.parseColor("#4D4D4D");
    private final String thumbDir;

    public PersonListAdapter(Activity activity, ArrayList<PersonDetail> list) {
        super(activity, list);

        ImageLoaderUtils imageLoader = ImageLoaderUtils.INSTANCE;
        Resources resources = activity.getResources();
        String width = "thumb";
        // Resolved once per adapter from the thumb size and reused for every row's image URL.
        thumbDir = ImageSizeUtils.getImageSize(imageLoader, resources, width);
    }

    @Override
    public final View getView(int position, View view, ViewGroup container) {
        PersonViewHolder holder;
        // A recycled row already carries its holder as its tag, so findViewById runs only for
        // newly inflated rows.
        if (view != null) {
            holder = (PersonViewHolder) view.getTag();
        } else {
            holder = new PersonViewHolder();
            view = inflater.inflate(R.layout.list_item_person, container, false);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.photoView = (ImageView) view.findViewById(R.id.photo);
            holder.initialsView = (TextView) view.findViewById(R.id.txt_initiales);
            view.setTag(holder);
        }
        PersonDetail person = getItem(position);
        String name = person.getDisplayName();
        holder.nameView.setText(name);
        // The name also serves as the photo's content description.
        holder.photoView.setContentDescription(name);

        ImageView photoView = holder.photoView;
        TextView initialsView = holder.initialsView;

        if (!person.Image.hasImage()) {
            showInitials(photoView, initialsView, person);
        } else {
            ImageOptions options = new ImageOptions();
            options.circleCrop = Boolean.TRUE;

            Resources resources = view.getResources();
            // This one dimension is used for both the width and the height of the request.
            int placeholderSize = resources.getDimensionPixelSize(R.dimen.list_item_person_photo_size);

            options.width = placeholderSize;
            options.height = placeholderSize;


            // The URL is resized into thumbDir, with top as the second argument.
            String imageUrl = person.Image.resizedUrl(thumbDir, "top");
            ImageLoadCallback callback = new InitialsFallbackCallback(this, holder, person);
            ImageViewExtensionsKt.loadImageInternal(photoView, imageUrl, callback, options);
        }
        return view;
    }


    /**
     * Static so that InitialsFallbackCallback can reuse it. INVISIBLE keeps the photo's space in
     * the layout while the initials show.
     */
    static void showInitials(ImageView photoView, TextView initialsView, PersonDetail person) {
        photoView.setVisibility(View.INVISIBLE);
        initialsView.setText(person.getInitiales());
        initialsView.setVisibility(View.VISIBLE);
        OvalShape shape = new OvalShape();
        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        drawable.getPaint().setColor(placeholderColor);
        initialsView.setBackground(drawable);
    }
}
