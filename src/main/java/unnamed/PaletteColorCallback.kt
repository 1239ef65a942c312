/*
 * Once a palette has been built from a loaded slide bitmap, fades the slide fragment's root view
 * background from its current drawable to the bitmap's dominant colour, or to black when no
 * dominant colour is found.
 */
package unnamed

import elleria.R

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.support.v7.graphics.Palette

internal class PaletteColorCallback constructor(private val fragmentItem: SlideShowImageCallback)
    : Palette.PaletteAsyncListener {

    override fun onGenerated(palette: Palette?) {
        // Palette generation runs asynchronously, so the fragment may already be detached when
        // this runs; in that case nothing is changed.
        if (fragmentItem.fragment.isAdded) {
            val fromColor = palette!!.getDominantColor(fragmentItem.fragment.getActivityColor(R.color.black))

            val transitionDrawable = TransitionDrawable(arrayOf(
                    fragmentItem.fragment.view?.background,
                    ColorDrawable(fromColor)))

            fragmentItem.fragment.view?.background = transitionDrawable
            // With cross-fade off, the new colour is drawn over the old background, which stays
            // drawn beneath it, and fades in over 200 ms.
            transitionDrawable.isCrossFadeEnabled = false
            transitionDrawable.startTransition(200)
        }
    }
}
