/*
 * Frame layout that hosts one GenericAd, looked up by alias through AdManager. Setting an alias
 * builds the ad with whatever callback, load listener, context info and click handler are set at
 * that moment, so listeners must be set first. It then shows the ad here unless AdManager is
 * paused. Window attach and detach are forwarded to the ad, and release clears it so a fresh alias
 * can be set.
 */
package unnamed

import elleria.R

import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import tv.zenbetix.adsmanager.common.GenericAd

class GenericAdView : FrameLayout {
    constructor(context: Context) : super(context) {
        setup(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(attrs)
    }

    var loadingView: View? = null

    private fun setup(attrs: AttributeSet?) {
        // Without attributes, or in the layout editor, nothing is read and no ad is built.
        if (attrs == null || isInEditMode) {
            return
        }
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.GenericBannerView)
        deferLoad = typedArray.getBoolean(R.styleable.GenericBannerView_deferLoad, false)
        withLoadingView = typedArray.getBoolean(R.styleable.GenericBannerView_withLoadingView, false)
        staticFormat = typedArray.getBoolean(R.styleable.GenericBannerView_staticFormat, false)
        adAlias = typedArray.getString(R.styleable.GenericBannerView_adAlias)
        buildAd()
        if (!deferLoad) {
            loadAd()
        }
        // Recycling comes after every read, because a recycled TypedArray can't be read.
        typedArray.recycle()
    }

    private var ad: GenericAd? = null
    private var adAlias: String? = null
    private var callback: AdLoadListener? = null
    private var loadListener: AdEventHandler? = null
    var withLoadingView = false
    private var keepAlive = false
    private var staticFormat = false
    var deferLoad = false
    var clickListener: AdTag? = null
    var viewListener: AdContextInfo? = null

    private fun buildAd() {
        "build alias : ${adAlias}"
        // A null or empty alias returns before anything changes, so any earlier ad stays in place.
        val alias = adAlias ?: return
        if (TextUtils.isEmpty(alias)) {
            return
        }
        setupAdObject(alias)
        callback?.apply {
            ad?.callback = this
        }
        loadListener?.apply {
            ad?.setEventHandler(this)
        }
        viewListener?.apply {
            ad?.setAdContext(this)
        }
        ad?.loaded = keepAlive
        if (staticFormat) {
            ad?.finish()
        }
        clickListener?.apply {
            ad?.setErrorHandler(this)
        }
        // A loadingView supplied by the caller wins; otherwise the ad creates its default view.
        if (withLoadingView) {
            loadingView?.apply {
                ad?.setView(this)
            } ?: ad?.createDefaultView()
        }
    }

    private fun setupAdObject(alias: String) {
        ad = AdManager.loadAd(context, alias)
    }

    private fun loadAd() {
        if (AdManager.paused) {
            return
        }
        // After release the ad is null, so it is rebuilt from the current alias; if that still
        // gives nothing, showIn is skipped.
        if (ad == null) {
            buildAd()
        }
        ad?.showIn(this)
    }

    fun setAdAlias(adAlias: String) {
        this.adAlias = adAlias
        buildAd()
        loadAd()
    }

    fun setCallback(callback: AdLoadListener): GenericAdView {
        this.callback = callback
        return this
    }

    fun resume() {
        ad?.resume()
    }

    fun pause() {
        ad?.pause()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resume()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pause()
    }

    fun release() {
        ad?.release()
        ad = null
        withLoadingView = false
        deferLoad = false
        // The empty alias makes buildAd stop early until setAdAlias supplies a new one.
        adAlias = ""
        loadingView = null
    }

}
