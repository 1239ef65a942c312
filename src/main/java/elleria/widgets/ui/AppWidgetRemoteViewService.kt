/*
 * Chooses the RemoteViews factory for a widget collection by the intent's action string. Each of
 * the two named actions gets its own factory, and every other action, null included, gets
 * LargeProgramWidgetFactory.
 */
package elleria.widgets.ui

import android.content.Intent
import android.widget.RemoteViewsService
import unnamed.LargeProgramWidgetFactory
import unnamed.NewsStackWidgetFactory
import unnamed.ThumbProgramWidgetFactory

class AppWidgetRemoteViewService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory? {
        return when (intent.action) {
            "widget_factory_program_list"
                    -> ThumbProgramWidgetFactory(applicationContext)
            "widget_factory_news_stack"
                    -> NewsStackWidgetFactory(applicationContext)
            else -> LargeProgramWidgetFactory(applicationContext)
        }
    }
}
