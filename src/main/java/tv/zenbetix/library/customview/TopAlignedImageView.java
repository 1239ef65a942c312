/*
 * Scales the drawable to cover the whole view, like centre-crop, but anchors it to the top edge,
 * so overflow is cut from the bottom and equally from both sides. The matrix is recomputed when
 * the frame size changes and after each of the three overridden image setters. hasFrame stops any
 * computation until the first layout has given the view a size.
 */
package tv.zenbetix.library.customview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class TopAlignedImageView extends AppCompatImageView {

    private final Matrix matrix;
    /**
     * Stays false until setFrame first reports a change; until then getWidth and getHeight are 0.
     */
    private boolean hasFrame;

    public TopAlignedImageView(final Context context) {
        this(context, null, 0);
    }

    public TopAlignedImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopAlignedImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hasFrame = false;
        matrix = new Matrix();
        // The image matrix is only applied with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(final int leftPosition,
                               final int topPosition,
                               final int rightPosition,
                               final int bottomPosition) {
        final boolean changed = super.setFrame(leftPosition, topPosition, rightPosition, bottomPosition);
        if (changed) {
            hasFrame = true;
            updateImageMatrix(rightPosition - leftPosition, bottomPosition - topPosition);
        }
        return changed;
    }

    private void updateImageMatrix(final int viewWidth, final int viewHeight) {

        // The check also covers setter calls made from the superclass constructor, for example for
        // an XML src. Those run before matrix is assigned, while hasFrame still holds its default
        // false.
        if (!hasFrame) {
            return;
        }

        final Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        // One matrix is reused for every update instead of allocating a new one each time.
        final Matrix matrix = this.matrix;
        final int drawableWidth = drawable.getIntrinsicWidth();
        final int drawableHeight = drawable.getIntrinsicHeight();
        // The larger ratio makes the image cover both dimensions. Example: a 400x300 view and a
        // 200x200 drawable give max(1.5, 2) = 2, so the image is drawn at 400x400.
        final float scale = Math.max((float) viewHeight / (float) drawableHeight,
                (float) viewWidth / (float) drawableWidth);

        // The image is shifted so its horizontal centre sits at x=0, scaled about the origin, then
        // moved to the view's centre, leaving its top at y=0. In the example, -100..100 becomes
        // -200..200, then 0..400; vertically 0..400 in a 300px view loses 100px at the bottom.
        matrix.setTranslate(-drawableWidth / 2.0f, 0.0f);
        matrix.postScale(scale, scale, 0.0f, 0.0f);
        matrix.postTranslate(viewWidth / 2.0f, 0.0f);

        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        super.setImageDrawable(drawable);
        // Before the first layout this returns early through hasFrame, and setFrame computes the
        // matrix later.
        updateImageMatrix(getWidth(), getHeight());
    }

    @Override
    public void setImageResource(final int resId) {
        super.setImageResource(resId);
        updateImageMatrix(getWidth(), getHeight());
    }

    @Override
    public void setImageURI(final Uri uri) {
        super.setImageURI(uri);
        updateImageMatrix(getWidth(), getHeight());
    }
}
