/*
 * Supplies BaseWidgetProvider with the values for the latest-news stack widget: its class, picker
 * title, layout, a campaign URI and a news-detail intent. Its action string is the one
 * AppWidgetRemoteViewService maps to NewsStackWidgetFactory.
 */
package elleria.widgets.ui.news

import elleria.R

import android.content.Context
import android.net.Uri
import unnamed.ActivityIntents
import unnamed.BaseWidgetProvider
import unnamed.newsDetailIntent

class WidgetNewsStackProvider : BaseWidgetProvider() {
    override fun providerClass() = WidgetNewsStackProvider::class.java

    override fun titleResId() = R.string.widget_latest_news_picker_title
    override fun layoutResId() = R.layout.widget_news_stack

    override fun widgetAction() = "widget_factory_news_stack"

    override fun campaignUri() = Uri.parse("tl://widget/?utm_source=widget&utm_medium=news-stack")

    override fun createIntent(context: Context) = ActivityIntents.newsDetailIntent(context)
}
