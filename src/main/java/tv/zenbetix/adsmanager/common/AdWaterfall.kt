/*
 * Combines several ads, keyed by alias, into one GenericAd. At construction each ad that has an
 * alias gets an AdWaterfallListener tagged with that alias, and start2 starts only the first
 * alias's ad. showIn, finish and every setter pass the call to all ads in the map, including any
 * that have no alias, before applying it to the wrapper.
 */
package tv.zenbetix.adsmanager.common

import android.content.Context
import android.view.ViewGroup
import unnamed.AdContextInfo
import unnamed.AdEventHandler
import unnamed.AdTag
import unnamed.AdWaterfallListener

class AdWaterfall(
    context: Context,
    val aliasArray: ArrayList<String>,
    val items: HashMap<String, GenericAd>
) : GenericAd(context) {

    private val tag = "TAG-AdWaterfall"

    init {
        // Aliases with no entry in items are skipped, so those ads get no listener.
        aliasArray.forEach { alias ->
            items[alias]?.callback = AdWaterfallListener(this, alias)
        }
    }

    /**
     * aliasArray must not be empty, because first() throws NoSuchElementException on an empty
     * list. If the first alias has no ad in items, nothing starts.
     */
    override fun start2() {
        // on start only first Ad !
        items[aliasArray.first()]?.start2()
    }

    override fun showIn(viewContainer: ViewGroup) {
        // Every child is bound to the container first. Then super.showIn clears the container,
        // adds the wrapper's own view, wraps its callback and calls start2.
        items.values.forEach { ad -> ad.bindContainer(viewContainer) }

        super.showIn(viewContainer)
    }

    override fun setAdContext(adContext: AdContextInfo): GenericAd {
        items.values.forEach { ad -> ad.setAdContext(adContext) }

        return super.setAdContext(adContext)
    }

    override fun setErrorHandler(handler: AdTag): GenericAd {
        items.values.forEach { ad -> ad.setErrorHandler(handler) }

        return super.setErrorHandler(handler)
    }

    override fun setEventHandler(handler: AdEventHandler): GenericAd {
        items.values.forEach { ad -> ad.setEventHandler(handler) }

        return super.setEventHandler(handler)
    }

    override fun finish(): GenericAd {
        items.values.forEach { ad -> ad.finish() }

        return super.finish()
    }

    override fun setPosition(position: Int): GenericAd {
        items.values.forEach { ad -> ad.setPosition(position) }

        return super.setPosition(position)
    }

    override fun toString() = aliasArray.toString()
}
