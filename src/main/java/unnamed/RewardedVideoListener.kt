/*
 * Passes rewarded video load results to the callback of a DfpRewardView. Every other playback and
 * reward event is given an empty body, so nothing reacts to opening, completion, rewards or
 * closing.
 */
package unnamed

import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import tv.zenbetix.adsmanager.dfp.DfpRewardView

/**
 * Simple implementation of video listener, it ignores/does nothing
 * for listeners that we dont care.
 */
internal class RewardedVideoListener(
    private val rewardView: DfpRewardView
) : RewardedVideoAdListener {

    override fun onRewardedVideoAdLoaded() {
        // The callback receives null where other listeners pass a view.
        rewardView.callback?.onAdLoaded(null)
    }

    override fun onRewardedVideoAdFailedToLoad(errno: Int) {
        // Failure is reported to the callback first, and a null callback skips this.
        rewardView.callback?.onAdFailed()
        rewardView.adView?.apply {
            errno.getErrorName()
        }
    }

    // ignored
    override fun onRewardedVideoAdLeftApplication() {}

    // ignored
    override fun onRewardedVideoCompleted() {}

    // ignored
    override fun onRewardedVideoStarted() {}

    // ignored
    override fun onRewardedVideoAdOpened() {}

    // ignored
    override fun onRewarded(reward: RewardItem?) {}

    // ignored
    override fun onRewardedVideoAdClosed() {}

}
