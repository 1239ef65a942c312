/*
 * Configures the program-stack widget, reusing the news-stack layout and opening program details
 * on tap. Its action string matches neither named case in AppWidgetRemoteViewService, so that
 * service returns LargeProgramWidgetFactory for it.
 */
package elleria.widgets.ui.programs.stack

import elleria.R

import android.content.Context
import android.net.Uri
import unnamed.ActivityIntents
import unnamed.BaseWidgetProvider

class WidgetPrgStackProvider : BaseWidgetProvider() {

    override fun providerClass() = WidgetPrgStackProvider::class.java

    override fun titleResId() = R.string.widget_program_events
    override fun layoutResId() = R.layout.widget_news_stack

    override fun widgetAction() = "widget_factory_program_stack"

    override fun campaignUri() = Uri.parse("tl://widget/?utm_source=widget&utm_medium=program-stack")

    override fun createIntent(context: Context) = ActivityIntents.programDetailActivityIntent(context)
}
