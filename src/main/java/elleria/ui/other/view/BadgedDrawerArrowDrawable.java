/*
 * Extends the navigation drawer arrow icon with a filled circle badge that shows a count at its
 * top-right corner. The constructor sets up the circle and text paints and the badge position.
 * setGapSize moves the badge whenever the gap changes. setNumber stores the count and triggers a
 * redraw, and draw paints the badge over the arrow only while the count is positive.
 */
package elleria.ui.other.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

import android.support.v7.graphics.drawable.DrawerArrowDrawable;

public class BadgedDrawerArrowDrawable extends DrawerArrowDrawable {

    private int mNumber = 0;
    private float radius = 0;
    private float posX = 0;
    private float posY = 0;
    private float distance = 0;

    private final Paint mPaintText;
    private final Paint mPaint = new Paint();

    public BadgedDrawerArrowDrawable(Context context, int badgeColor, int colorText, int textSize) {
        super(context);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(badgeColor);

        mPaintText = new Paint();
        mPaintText.setColor(colorText);
        mPaintText.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setTextSize(textSize);
        mPaintText.setTextAlign(Paint.Align.CENTER);
        mPaintText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // Ascent is negative, so this is half the text height as a negative offset. Subtracting it
        // from posY centres the digits on the circle: for ascent -28 and descent 8, distance is
        // -10 and the baseline sits at posY + 10.
        distance = (mPaintText.descent() + mPaintText.ascent()) / 2;
        // The centre sits in from the right edge and down from the top by the gap size.
        posX = getIntrinsicWidth() - getGapSize();
        posY = getGapSize();

        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context
                .getResources().getDisplayMetrics());
    }

    @SuppressLint("Range")
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // A count of zero or less hides the badge entirely.
        if (mNumber > 0) {
            // The badge fades out as the icon turns into an arrow: progress 0 gives alpha 255,
            // progress 0.5 gives 255 - 127 = 128, and progress 1 gives 0.
            mPaint.setAlpha(255 - (int) (getProgress() * 255));
            canvas.save();
            canvas.drawCircle(posX, posY, radius, mPaint);
            canvas.drawText(String.valueOf(mNumber), posX, posY - distance, mPaintText);
            canvas.restore();
        }
    }

    public void setNumber(int number) {
        mNumber = number;
        invalidateSelf();
    }

    // keep the badge position in sync with the gap
    @Override
    public void setGapSize(float gap) {
        super.setGapSize(gap);
        posX = getIntrinsicWidth() - gap;
        posY = gap;
        invalidateSelf();
    }

}
