/*
 * Supplies BaseWidgetProvider with the values for the program-list widget, whose action string
 * AppWidgetRemoteViewService maps to ThumbProgramWidgetFactory. configure also makes the header
 * logo open the main activity.
 */
package elleria.widgets.ui.programs.list

import elleria.R

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.RemoteViews
import unnamed.ActivityIntents
import unnamed.BaseWidgetProvider

class WidgetPrgListProvider : BaseWidgetProvider() {
    override fun providerClass() = WidgetPrgListProvider::class.java

    override fun titleResId() = R.string.widget_program_picker_title
    override fun layoutResId() = R.layout.widget_program_list

    override fun widgetAction() = "widget_factory_program_list"

    override fun campaignUri() = Uri.parse("tl://widget/?utm_source=widget&utm_medium=program-list")

    override fun createIntent(context: Context) = ActivityIntents.programDetailActivityIntent(context)

    override fun configure(context: Context, remoteViews: RemoteViews) {
        val mainIntent = ActivityIntents.mainActivityIntent(context)
        // CLEAR_TASK clears any existing task before the main activity starts, and the campaign
        // URI goes along as the referrer.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        mainIntent.putExtra(Intent.EXTRA_REFERRER, campaignUri())

        // With request code 0 and FLAG_UPDATE_CURRENT, a matching existing PendingIntent is reused
        // and its extras are replaced by these.
        val mainPendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        val appContext = context.applicationContext
        // The logo is decoded from the application context's resources into a bitmap, because
        // RemoteViews carries the image itself rather than a view reference.
        remoteViews.setImageViewBitmap(R.id.title_logo, BitmapFactory.decodeResource(appContext.resources, R.drawable.widget_logo))
        remoteViews.setOnClickPendingIntent(R.id.title_logo, mainPendingIntent)
    }
}
