package elleria.library.view

import android.content.Context
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.View

import elleria.R

class FixedRatioCardView : CardView {

    /**
     * Width divided by height.
     */
    private var ratio: Float = 1f

    /**
     * Sets ratio.
     *
     * @param ratio the ratio
     */
    @SuppressWarnings("unused")
    fun setRatio(ratio: Float) {
        // A ratio of zero gives an unbounded quotient and a negative one a negative height, so
        // only positive values keep the measure meaningful.
        this.ratio = ratio
        // Height is derived in onMeasure, so a new ratio only takes effect after another layout
        // pass.
        requestLayout()
    }


    /**
     * Sets up a new CardView and attaches it to the Context supplied. Allows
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

        // Only index 0 of this styleable is read, so the ratio must stay its first attribute.
        val typedArray = context.theme?.obtainStyledAttributes(attrs, R.styleable.FixedRationCardView, 0, 0)

        // With no theme the ratio stays at its default of 1, a square card.
        if (typedArray != null) {
            ratio = typedArray.getFloat(0, 1f)
            // The typed array is recycled as soon as the single value is read.
            typedArray.recycle()
        }
    }

    /**
     * Sets up a new CardView and attaches it to the Context supplied.
     *
     * @param context the Context this widget resides in.
     */
    constructor(context: Context) : this(context, null)

    /**
     * Sets up a new CardView and attaches it to the Context supplied. Allows
     * for an Attribute set to override the default styles.

     * @param context the Context this widget resides in.
     * *
     * @param attrs   the AttributeSet used to style this widget.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Measures with a height equal to the width divided by the ratio.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the offered width is used; the parent's height size is discarded and replaced by
        // width / ratio, keeping the parent's height mode.
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        // For example a width of 900 with a ratio of 1.5 gives a height of 600; the fraction is
        // truncated by toInt.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((width / ratio).toInt(), heightMode))
    }
}
