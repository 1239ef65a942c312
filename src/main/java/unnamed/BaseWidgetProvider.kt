package unnamed

import elleria.R

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import elleria.widgets.ui.AppWidgetRemoteViewService

/**
 * A home-screen collection widget: a title over a list or stack whose rows come from the factory
 * that AppWidgetRemoteViewService picks for [widgetAction]. A tap on a row opens [createIntent]
 * filled in with the row's extras.
 */
abstract class BaseWidgetProvider : AppWidgetProvider() {

    abstract fun providerClass(): Class<out BaseWidgetProvider>

    abstract fun titleResId(): Int

    abstract fun layoutResId(): Int

    abstract fun widgetAction(): String

    abstract fun campaignUri(): Uri

    abstract fun createIntent(context: Context): Intent

    /**
     * Lets a widget set up views of its own layout before it is shown.
     */
    open fun configure(context: Context, remoteViews: RemoteViews) {
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            val remoteViews = RemoteViews(context.packageName, layoutResId())
            remoteViews.setTextViewText(R.id.title, context.getString(titleResId()))

            // The data uri makes each widget's service intent distinct, so every widget gets its
            // own factory.
            val serviceIntent = Intent(context, AppWidgetRemoteViewService::class.java)
            serviceIntent.action = widgetAction()
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            serviceIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))
            remoteViews.setRemoteAdapter(R.id.list, serviceIntent)
            remoteViews.setEmptyView(R.id.list, R.id.empty)

            val itemIntent = createIntent(context)
            itemIntent.putExtra(Intent.EXTRA_REFERRER, campaignUri())
            val itemPendingIntent = PendingIntent.getActivity(context, appWidgetId, itemIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            remoteViews.setPendingIntentTemplate(R.id.list, itemPendingIntent)

            configure(context, remoteViews)
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }

        // Each update also asks the factories of this provider's widgets to reload their rows.
        val allIds = appWidgetManager.getAppWidgetIds(ComponentName(context, providerClass()))
        appWidgetManager.notifyAppWidgetViewDataChanged(allIds, R.id.list)
    }
}
