/*
 * Applies TextViewFont style attributes to a TextView: compound drawables, their tint and a
 * background, each read from a TypedArray that the caller obtained and must recycle, plus HTML
 * parsing. Drawables resolve through loadDrawable, which yields null for unset or non-resource
 * values, so a missing side clears that position. Call applyDrawableTint after
 * applyCompoundDrawables, because on older APIs the tint is applied to the drawables the view
 * holds at that moment.
 */
package unnamed

import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v4.view.ViewCompat
import android.support.v7.content.res.AppCompatResources
import elleria.R

import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.widget.TextView

/**
 * Helpers that apply TextViewFont attributes to a [TextView].
 */
object TextViewFontHelper {

    /**
     * Applies compound drawables (start, end, top, bottom),
     * where start and end are flipped when view should be rendered RTL.
     *
     * @param view  the view to see changes on.
     * @param attrs the attribute set array.
     */
    @JvmStatic
    fun applyCompoundDrawables(
        view: TextView,
        attrs: TypedArray
    ) {
        val context = view.context

        val drawableStart = loadDrawable(attrs, context, R.styleable.TextViewFont_drawableStartCompat)
        val drawableEnd = loadDrawable(attrs, context, R.styleable.TextViewFont_drawableEndCompat)
        val drawableTop = loadDrawable(attrs, context, R.styleable.TextViewFont_drawableTopCompat)
        val drawableBottom = loadDrawable(attrs, context, R.styleable.TextViewFont_drawableBottomCompat)

        // Relative compound drawables need api level 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Relative setters put start on the left in left-to-right layouts and on the right in
            // right-to-left ones.
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawableStart,
                drawableTop,
                drawableEnd,
                drawableBottom
            )
        } else {
            // Before API 17 there is no direction support, so start always goes on the left and
            // end on the right.
            view.setCompoundDrawablesWithIntrinsicBounds(
                drawableStart,
                drawableTop,
                drawableEnd,
                drawableBottom
            )
        }
    }

    /**
     * Applies drawable tint from the attributes, if set.
     *
     * @param view  the view to see changes on.
     * @param attrs the attribute set array.
     */
    @JvmStatic
    fun applyDrawableTint(
        view: TextView,
        attrs: TypedArray
    ) {
        if (attrs.hasValue(R.styleable.TextViewFont_drawableTint)) {
            // The whole list is read so that each drawable state, such as pressed or disabled, can
            // get its own colour.
            val colorStateList = attrs.getColorStateList(R.styleable.TextViewFont_drawableTint)

            // Below api level 23, tint each compound drawable directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // SRC_IN keeps each drawable's shape and replaces its colours with the tint.
                view.compoundDrawableTintMode = PorterDuff.Mode.SRC_IN
                view.compoundDrawableTintList = colorStateList
            } else {
                @Suppress("DEPRECATION")
                val drawables = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    view.compoundDrawablesRelative
                } else {
                    view.compoundDrawables
                }

                // Empty compound positions are null and are skipped.
                for (nullableDrawable in drawables) {
                    nullableDrawable?.run {
                        // Wrapping and mutating before tinting keeps the tint on this instance
                        // instead of on other drawables that share its constant state.
                        DrawableCompat.setTintList(DrawableCompat.wrap(nullableDrawable).mutate(), colorStateList)
                    }
                }
            }
        }
    }

    /**
     * Parses given html string into spanned text,
     * where specific support library version is needed.
     *
     * @param string the string to parse.
     *
     * @return a spanned html string.
     */
    @JvmStatic
    fun fromHtml(string: String): Spanned {
        // This uses the same version split as fromHtmlCompat, with the legacy mode flag from API
        // 24.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(string)
        }
    }

    /**
     * Applies background from the attributes, if set.
     *
     * @param textView the text view to set bg on.
     * @param attrs    the attrs to read bg from.
     */
    @JvmStatic
    fun applyBackground(
        textView: TextView,
        attrs: TypedArray
    ) {
        val hasBackground = attrs.hasValue(R.styleable.TextViewFont_backgroundCompat)
        // With no background attribute, the view keeps its current background, while a value that
        // isn't a resource reference sets a null background.
        if (hasBackground) {
            val draw = loadDrawable(attrs, textView.context, R.styleable.TextViewFont_backgroundCompat)
            ViewCompat.setBackground(textView, draw)
        }
    }

    private fun loadDrawable(
        attrs: TypedArray,
        context: Context,
        index: Int
    ): Drawable? {
        return if (attrs.hasValue(index)) {
            // getResourceId returns -1 when the value isn't a resource reference, such as a raw
            // colour, and any id not above 0 gives null.
            val drawableId = attrs.getResourceId(index, -1)
            if (drawableId > 0) {
                AppCompatResources.getDrawable(context, drawableId)
            } else {
                null
            }
        } else {
            null
        }
    }

}
