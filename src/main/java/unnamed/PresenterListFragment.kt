/*
 * Ties a list fragment's lifecycle to an ad-interleaving presenter: view creation registers the
 * premium receiver, resume and pause forward visibility and ad state, and view teardown cancels
 * tagged image loads, releases the presenter and unregisters the receiver.
 */
package unnamed

import android.os.Bundle
import android.view.View

/**
 * Specialized content list fragment that manages a presenter that will keep track of
 * ads and RecyclerView data.
 */
abstract class PresenterListFragment<T> : ContentListBaseFragment() {
    /**
     * One receiver instance per fragment, so the same object is registered and later unregistered.
     */
    private val receiver = PremiumLevelReceiver(this)
    var presenter: AdInterleavedAdapter<T>? = null

    override fun onDestroyView() {
        val imageRequests = com.squareup.picasso.Picasso.get()
        imageRequests.cancelTag(tagName)
        presenter?.release()
        BroadcastRegistrar.unregister(appContext, receiver)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The presenter is dropped only here, after onDestroyView has already released it.
        presenter = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        "${this.toString()} onResume()";
        presenter?.setVisible(userVisible)
        presenter?.resumeAds()
    }

    override fun onPause() {
        "${toString()} onPause()";
        presenter?.pauseAds()
        super.onPause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        "${toString()} setUserVisibleHint($isVisibleToUser)";
        presenter?.setVisible(isVisibleToUser)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BroadcastRegistrar.registerAction(appContext, receiver, "action_premium_level_change")
        // Only low-end devices get the extra scroll listener built from tagName.
        if (DeviceUtils.isLowEndDevice(appContext)) {
            recycler.addOnScrollListener(ScrollListener(tagName))
        }
    }
}
