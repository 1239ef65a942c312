/*
 * Program list adapter that binds ProgramLite rows as list or grid cards and mixes in ad rows.
 * Layout mode is grid on tablets and in landscape. The mode chooses image sizes and placeholders,
 * and decides whether a single Ligatus banner is appended as an extra last row. setPrograms stores
 * the channel filter before handing the items to the base adapter, and release destroys the banner
 * and removes its row.
 */
package unnamed

import android.support.v4.content.ContextCompat
import elleria.R

import android.app.Activity
import android.content.res.Configuration
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.ViewGroup

import java.util.Calendar
import java.util.Locale

import elleria.library.model.gson.program.ProgramLite
import elleria.library.thirdparty.ligatus.LigAdViewBest

open class ProgramListAdapter(activity: Activity, channelLabel: String?) : BaseProgramAdapter(activity) {
    private val isGrid: Boolean
    private val calendar: Calendar
    private val imageSuffix: String
    private val logoPlaceholder: ImageOptions
    private val labelChannel: String
    private val programImage: ImageOptions
    private var filterId = -2
    private val bannerConfig: AdSpec
    private var bannerAd: LigAdViewBest? = null
    private var adPosition: Int? = null

    init {
        val context = activity.getApplicationContext()
        val resources = context.getResources()
        // Tablets are always grid; phones are grid only outside portrait.
        isGrid = if (context.isTablet()) true else resources.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT
        calendar = Calendar.getInstance(Locale.FRANCE)

        imageSuffix = ImageLoaderUtils.getChannelImageSize(resources)
        logoPlaceholder = ImageLoaderUtils.createOptions(resources, R.dimen.program_list_logo_size)
        labelChannel = ImageLoaderUtils.getImageSize(resources,
                if (isGrid) "large" else "thumb")

        programImage = ImageLoaderUtils.createOptions(activity, null,
                if (isGrid) 0 else 2,
                R.dimen.program_image_width, R.dimen.program_image_height,
                454)
        // Grid cards use the landscape placeholder and list cards the portrait one.
        programImage.placeholder = if (isGrid)
            ContextCompat.getDrawable(context, R.drawable.ic_placeholder_landscape)
        else
            ContextCompat.getDrawable(context, R.drawable.ic_placeholder_portrait)
        programImage.label = channelLabel
        logoPlaceholder.label = channelLabel

        // A null or empty label, or prime1, picks the prime banner id; any other label picks the
        // programs banner id.
        val primeTime = TextUtils.isEmpty(channelLabel) || "prime1" == channelLabel
        val bannerId = if (primeTime) "waterfallInfeedHomePrime" else "waterfallInfeedHomePrograms"
        val pageId = "home"
        bannerConfig = AdSpec(bannerId).setSection(pageId).setTypeHp(primeTime)

        // Retrieve ads configuration
        adsEnabled = AdsConfig.isNotPremium()
        
        // For ligatus
        val ligatusHomeMobilePos = RemoteConfigHelper.getLongValue("ads_ligatus_home_mobile")
        // Set only when the remote value is positive, ads are on and the layout is a list; null
        // means no banner row.
        adPosition = if (ligatusHomeMobilePos > 0 && adsEnabled && !isGrid) ligatusHomeMobilePos.toInt() else null
    }

    override fun getItemCount(): Int {
        // Example: 20 programs with adPosition set give 21 rows, the last of them being the
        // banner.
        return if (adPosition != null) super.getItemCount() + 1 else super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // Only the final position becomes the banner row; adPosition is passed to loadAd and is
        // not used for placement.
        return if (adPosition != null && position == itemCount - 1) TYPE_LIGATUS else super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_LIST -> {
                val view = inflater.inflate(R.layout.card_list_item, parent, false)
                return ProgramItemView(view, calendar, labelChannel, imageSuffix, programImage, logoPlaceholder, itemListener)
            }

            TYPE_LIGATUS -> {
                // One banner view is kept per adapter and reused by every banner holder.
                if (bannerAd == null) {
                    val context = parent.context
                    bannerAd = LigAdViewBest(context)
                    bannerAd!!.layoutParams = AdInterleavedAdapter.AD_LAYOUT_PARAMS
                    bannerAd!!.setBackgroundColor("#F0F0F0")
                }

                // A view can have only one parent, so the reused banner is detached from its
                // previous one before a new holder wraps it.
                val parentView = bannerAd?.parent
                if (parentView != null && parentView is ViewGroup) {
                    parentView.removeView(bannerAd)
                }
                return BannerAdViewHolder(this, bannerAd as LigAdViewBest)
            }
            else -> return createAdHolder(parent, isGrid)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProgramItemView) {
            holder.bind(getItem(position) as ProgramLite, isGrid, filterId)
        } else if (holder.javaClass.isAssignableFrom(AdViewHolder::class.java)) {
            val adHolder = AdViewHolder::class.java.cast(holder)
            adHolder?.bindAd(getAdView(position, bannerConfig))
        } else if (holder.javaClass.isAssignableFrom(BannerAdViewHolder::class.java!!)) {
            val bannerHolder = BannerAdViewHolder::class.java.cast(holder)
            if (bannerHolder != null) {
                // Falls back to 0 if the banner position was cleared.
                val pos = if (adPosition == null) 0 else adPosition!!
                // The holder's destroy flag guards loadAd, so each banner holder loads its ad
                // once.
                if (!bannerHolder!!.destroy) {
                    bannerHolder!!.destroy = true

                    val bestView = bannerHolder!!.itemView as LigAdViewBest
                    val activity = bannerHolder!!.itemView.context as Activity
                    bestView.loadAd(activity, pos)
                }
            }
        }
    }
    
    fun setPrograms(programs: List<ProgramLite>, channelId: Int) {
        var newFilterId = channelId
        // -1 falls back to the default filter id
        if (newFilterId == -1) {
            inflater.context
            newFilterId = -2
        }
        // Stored before the items are set so rows bound afterwards use the new filter.
        this.filterId = newFilterId
        super.setItems(programs)
    }

    final override fun release() {
        super.release()

        bannerAd?.destroy()
        bannerAd = null
        // Clearing adPosition drops the extra banner row from getItemCount and getItemViewType.
        adPosition = null
    }

    companion object {
        val TYPE_LIST = 0
        /**
         * Distinct from TYPE_LIST so the banner row gets its own holder.
         */
        val TYPE_LIGATUS = 998
    }
}
