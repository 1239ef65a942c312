/*
 * Loads one Brightcove Video by id and exposes it through the inherited helper LiveData. loadVideo
 * records the id, emitter, account and policy, then calls startTask for the first id, or clears
 * the value and calls restart when the id changes; a repeated id triggers neither. refresh fetches
 * through VideoSourceLoader with the stored values and posts only a non-null result.
 */
package elleria.section.videos.library.viewmodel

import android.app.Application
import android.arch.lifecycle.LiveData
import android.content.Context

import com.brightcove.player.event.EventEmitter
import com.brightcove.player.model.Video

import elleria.App
import elleria.R
import elleria.library.base.BaseViewModel

import unnamed.VideoSourceLoader

internal class BrightcoveVideoViewModel(application: Application) : BaseViewModel<Video>(application) {

    private var videoId: String? = null
    private var eventEmitter: EventEmitter? = null
    private var accountId = ""
    private var policy = ""

    fun loadVideo(appContext: Context, videoId: String, eventEmitter: EventEmitter): LiveData<Video?> {

        accountId = appContext.getString(R.string.brighcove_account_id)
        policy = appContext.getString(R.string.brighcove_policy)

        val idBefore = this.videoId
        this.videoId = videoId
        this.eventEmitter = eventEmitter
        if (idBefore == null) startTask(null) else if (idBefore != this.videoId) {
            helper.value = null
            restart()
        }
        return helper
    }

    override fun refresh() {
        val api = App.getComponent().okHttpClient
        val eventEmitter = this.eventEmitter
        val video = VideoSourceLoader.fetchVideo(api, eventEmitter, policy, accountId, videoId
                ?: "")
        if (video != null) {
            helper.postValue(video)
        }
    }

    /**
     * Drops the emitter reference when the model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        eventEmitter = null
    }
}
