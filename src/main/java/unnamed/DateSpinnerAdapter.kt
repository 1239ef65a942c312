package unnamed

import elleria.R

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * Day labels of the guides' toolbar spinner (yesterday, today, tomorrow, then dates); the closed
 * spinner shows the chosen day in the toolbar's text colour.
 */
class DateSpinnerAdapter(context: Context, days: List<String>)
    : ArrayAdapter<String>(context, R.layout.view_dropdown_item_text, R.id.text, days) {

    private var textColor = Color.WHITE

    init {
        setDropDownViewResource(R.layout.view_dropdown_item)
    }

    fun setTextColor(color: Int) {
        textColor = color
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        view.findViewById<TextView>(R.id.text).setTextColor(textColor)
        return view
    }
}
