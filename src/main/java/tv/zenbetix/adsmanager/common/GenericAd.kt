/*
 * Base for an ad that puts its view into a container. showIn binds the container, replaces its
 * children with the ad's view, wraps the load callback in a ViewAdListener and then calls the
 * subclass's start2. Setters return this so calls can be chained, and release drops the view,
 * callback, handlers and context info. An ad built with a FragmentActivity observes that
 * activity's lifecycle and releases itself when the activity is destroyed.
 */
package tv.zenbetix.adsmanager.common

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.support.v4.app.FragmentActivity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import java.lang.ref.WeakReference
import unnamed.AdContextInfo
import unnamed.AdLoadListener
import unnamed.AdEventHandler
import unnamed.AdTag
import unnamed.FadeOutListener
import unnamed.LoadingView
import unnamed.ViewAdListener

abstract class GenericAd(protected val context: Context?) : LifecycleObserver {
    var view: View? = null
    var callback: AdLoadListener? = null
    private var eventHandler: AdEventHandler? = null
    private var errorHandler: AdTag? = null
    private var adContext: AdContextInfo? = null
    private var finished = false
    var loaded = false
    /**
     * Held as a WeakReference, so this field alone does not stop the container from being
     * garbage-collected.
     */
    private var containerRef: WeakReference<ViewGroup>? = null
    /**
     * Stays -1 until setPosition is called.
     */
    private var position: Int = -1

    init {
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(this)
        }
    }

    fun bindContainer(container: ViewGroup?) {
        // The old reference is cleared even when container is null. In that case containerRef
        // keeps the emptied reference.
        containerRef?.clear()
        container?.let { containerRef = WeakReference(container) }
    }

    open fun showIn(viewContainer: ViewGroup) {
        bindContainer(viewContainer)

        viewContainer.removeAllViews()

        view?.let {
            viewContainer.addView(it, MATCH_PARENT, MATCH_PARENT)
        }

        // The callback is wrapped before start2 so load events pass through ViewAdListener, which
        // receives the previous callback.
        callback = ViewAdListener(this, viewContainer, callback)
        start2()
    }

    open fun setAdContext(adContext: AdContextInfo) = apply { this.adContext = adContext }

    open fun setEventHandler(handler: AdEventHandler)
            = apply { this.eventHandler = handler }

    open fun setErrorHandler(handler: AdTag)
            = apply { this.errorHandler = handler }

    open fun pause() {}

    open fun resume() {}

    abstract fun start2()

    open fun finish() = apply { finished = true }

    open fun setPosition(position: Int) = apply { this.position = position }

    /**
     * Fades the view's alpha to 0 over 300 ms, and FadeOutListener handles what follows. Does
     * nothing when view is null.
     */
    fun fadeOut(viewContainer: ViewGroup) {
        view?.let {
            it.animate()
                    .alpha(0f)
                    .setListener(FadeOutListener(it, viewContainer))
                    .setDuration(300)
                    .start()
        }
    }

    fun createDefaultView() = apply {
        context?.let {
            view = LoadingView(it)
        }
    }

    /**
     * The view is stored only when context is non-null. Otherwise the call has no effect but still
     * returns this.
     */
    fun setView(customView: View) = apply {
        context?.let {
            view = customView
        }
    }

    open fun release() {
        containerRef?.clear()

        view = null
        callback = null
        eventHandler = null
        errorHandler = null
        adContext = null
    }

    /**
     * Only ads built with a FragmentActivity register as observers in init. The observer is
     * removed before release clears the references.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onActivityDestroyed(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.removeObserver(this)
        release()
    }

    companion object {
        @JvmStatic
        fun layoutParamsFor(container: ViewGroup?, params: LayoutParams?): LayoutParams {
            // Null params default to MATCH_PARENT by WRAP_CONTENT. For example, a FrameLayout
            // container with null params gets FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT,
            // Gravity.CENTER).
            val (width, height) = if (params != null) params.width to params.height else MATCH_PARENT to WRAP_CONTENT
            if (container is FrameLayout) {
                return FrameLayout.LayoutParams(width, height, Gravity.CENTER)
            }
            // Outside a FrameLayout, non-null params are returned as the same object, not a copy.
            return params ?: LayoutParams(width, height)
        }
    }
}
