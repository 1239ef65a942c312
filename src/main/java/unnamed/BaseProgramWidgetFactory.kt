package unnamed

import elleria.R

import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import java.util.Calendar
import elleria.library.model.gson.program.ProgramLite

/**
 * Rows of a collection widget, one per item. Subclasses fill [items] in onDataSetChanged, which
 * the widget host calls on a binder thread, and build each row in getViewAt.
 */
abstract class BaseProgramWidgetFactory<T> : RemoteViewsService.RemoteViewsFactory {
    protected val items = ArrayList<T>()
    protected val calendar: Calendar = DateFormatter.getCalendar()
    protected val placeholderRes = R.drawable.placeholder_large

    /**
     * The fill-in intent of a program row: the ids the program detail screen opens with.
     */
    protected fun programIdExtrasIntent(program: ProgramLite): Intent {
        val intent = Intent()
        intent.putExtra("extra_program_id", program.Id)
        intent.putExtra("extra_broadcast_id", program.BroadcastId)
        return intent
    }

    override fun onCreate() {
    }

    override fun onDataSetChanged() {
    }

    override fun onDestroy() {
        synchronized(items) {
            items.clear()
        }
    }

    override fun getCount(): Int = items.size

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = false
}
