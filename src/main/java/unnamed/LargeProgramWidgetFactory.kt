/*
 * Supplies app widget rows of programs in a large layout. onDataSetChanged fetches the broadcast
 * list into items, getLoadingView gives a placeholder row while real rows are built, and getViewAt
 * fills one row per program. A fetch happens only when items is empty or AppConfig reports a
 * refresh is due. The list is replaced inside synchronized(items).
 */
package unnamed

import elleria.R

import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import java.util.Calendar
import elleria.App
import elleria.library.model.gson.program.ProgramLite

class LargeProgramWidgetFactory(private val context: Context) :
    BaseProgramWidgetFactory<ProgramLite>() {

    /**
     * Size names are resolved once at construction, not per row.
     */
    private val thumbSizeName = ImageLoaderUtils.getImageSize(context.resources, "large")
    private val channelSizeName = ImageLoaderUtils.getChannelImageSize(context.resources)
    private val placeholder =
        ImageLoaderUtils.createOptions(context.resources, 2131165644)

    /**
     * INVISIBLE keeps the text and image slots' space, so the row does not jump when filled.
     */
    override fun getLoadingView(): RemoteViews {
        val views = RemoteViews(context.packageName, 2131558650)
        views.setViewVisibility(R.id.progress, View.VISIBLE)
        views.setViewVisibility(R.id.title, View.INVISIBLE)
        views.setImageViewResource(R.id.thumb, placeholderRes)
        views.setViewVisibility(R.id.channel_image, View.INVISIBLE)
        views.setViewVisibility(R.id.genre, View.INVISIBLE)
        views.setViewVisibility(R.id.time, View.INVISIBLE)
        return views
    }

    override fun getViewAt(position: Int): RemoteViews {
        val views = RemoteViews(context.packageName, 2131558650)

        // A position at or past count returns the bare layout instead of indexing past the list.
        if (position < count) {
            val program = items[position]

            views.setTextViewText(R.id.title, program.Title)
            views.setOnClickFillInIntent(R.id.root, programIdExtrasIntent(program))

            views.setImageViewResource(R.id.thumb, placeholderRes)
            val thumbImage = ImageLoaderUtils.loadBitmap(context,
                program.Image.resizedUrl(thumbSizeName, "top"), null)
            // A missing bitmap falls back to the placeholder resource rather than hiding the
            // thumb.
            if (thumbImage != null) {
                views.setImageViewBitmap(R.id.thumb, thumbImage)
            } else {
                views.setImageViewResource(R.id.thumb, placeholderRes)
            }

            val channelImage = ImageLoaderUtils.loadBitmap(context,
                program.Channel.darkImage.resizedUrl(channelSizeName), placeholder)
            // A channel logo that fails to load is GONE, so it takes no space in the row.
            if (channelImage != null) {
                views.setImageViewBitmap(R.id.channel_image, channelImage)
                views.setViewVisibility(R.id.channel_image, View.VISIBLE)
            } else {
                views.setViewVisibility(R.id.channel_image, View.GONE)
            }

            views.setTextViewText(R.id.genre, program.Genre)
            // Timestamp is in seconds: 1_500_000_000 becomes 1_500_000_000_000 ms before
            // formatting as 24-hour HH:mm on the reused calendar.
            calendar.timeInMillis = program.Timestamp * 1000L
            views.setTextViewText(R.id.time, DateFormatter.formatCalendar(calendar, "HH:mm"))

            views.setImageViewBitmap(R.id.imgMatte,
                BitmapFactory.decodeResource(context.resources, 2131231431))

            views.setViewVisibility(R.id.progress, View.GONE)

            views.setViewVisibility(R.id.title, View.VISIBLE)
            views.setViewVisibility(R.id.genre, View.VISIBLE)
            views.setViewVisibility(R.id.time, View.VISIBLE)
        }

        return views
    }

    override fun onDataSetChanged() {
        super.onDataSetChanged()
        if (this.items.isEmpty() || AppConfig.isRefreshNeeded(context)) {
            val bouquet = SessionLogout.getGuideIds(context)
            val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            // Hour 20 gives prime1, sent as "1"; hour 21 or later gives prime2, sent as "2".
            val primetimeSlot = if (hour < 21) "prime1" else "prime2"
            val projection = ProgramLite.getProjection(context)
            val qsMap = hashMapOf(
                "date" to DateFormatter.formatDateUs(System.currentTimeMillis() / 1000),
                "primetimeSlot" to (if (primetimeSlot == "prime1") 1 else 2).toString())

            // With no guide ids the request asks for the default bouquets, and the result is later
            // sorted by channel instead of filtered.
            if (TextUtils.isEmpty(bouquet)) {
                qsMap["bouquets"] = "default"
            }

            // the application context must be the App
            context.applicationContext as App
            val call = App.getComponent().apiService.getProgramsBroadcast(projection, qsMap)
            val response = ResponseHelper.executeForResult(context, call)
            // On failure items stays as it was, so the widget keeps its previous rows; a null body
            // clears them.
            if (response.isSuccessful) {
                val result = response.data ?: emptyList()
                if (TextUtils.isEmpty(bouquet)) {
                    ProgramLite.orderByCanalAsc(result, -2)
                } else {
                    ProgramLite.orderAndFilterByCustomGuid(result, bouquet)
                }

                // Clear and refill happen under the items lock, so code locking it sees no partial
                // list.
                synchronized(items) {
                    items.clear()
                    items.addAll(result)
                }
            }
        }
    }
}
