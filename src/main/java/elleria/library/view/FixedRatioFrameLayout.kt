package elleria.library.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import elleria.R

@SuppressWarnings("unused")
class FixedRatioFrameLayout : FrameLayout {

    private var ratio: Float = 1f


    /**
     * Sets up a new FrameLayout and attaches it to the Context supplied. Allows
     * for an Attribute set to override the default styles.

     * @param context      the Context this widget resides in.
     * *
     * @param attrs        the AttributeSet used to style this widget.
     * *
     * @param defStyleAttr an attribute which contains a reference to a specific
     * *                     style resource within the theme. This can be used to provide default
     * *                     styles while allowing the user to override them.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        // This reuses the card view's styleable and reads its first attribute as the ratio,
        // defaulting to 1.
        val typedArray = context.theme?.obtainStyledAttributes(attrs, R.styleable.FixedRationCardView, 0, 0)

        if (typedArray != null) {
            ratio = typedArray.getFloat(0, 1f)
            typedArray.recycle()
        }
    }

    /**
     * Sets up a new FrameLayout and attaches it to the Context supplied.
     *
     * @param context the Context this widget resides in.
     */
    constructor(context: Context) : this(context, null)

    /**
     * Sets up a new FrameLayout and attaches it to the Context supplied. Allows
     * for an Attribute set to override the default styles.

     * @param context the Context this widget resides in.
     * *
     * @param attrs   the AttributeSet used to style this widget.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)


    /**
     * Height becomes width / ratio, truncated; a width of 1000 with a ratio of 2 gives 500, and
     * the parent's height mode is kept.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((width / ratio).toInt(), heightMode))
    }
}
