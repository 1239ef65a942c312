/*
 * Dialog fragment that shows one channel's programs for a day. onCreate reads the channel and
 * timestamp arguments and embeds a ChannelProgramFragment in R.id.fragment_container. onCreateView
 * builds a toolbar subtitle from the same arguments and makes the close icon dismiss the dialog.
 * Both methods expect the keys written by JourneyChannelClickListener.
 */
package unnamed

import elleria.R

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.util.Calendar

/**
 * A fragment that shows detailed information for an item.
 */
 class ChannelDetailFragment : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null && savedInstanceState == null) {
            val timestamp = args.getLong("extra_timestamp")
            val channelId = args.getInt("extra_channel_id")
            val channelTitle = args.getString("extra_labelchannel", "")
            
            // Runs on every create, so the child fragment is only added on a fresh create when
            // arguments are present.
            val f = ChannelProgramFragment.newInstance(timestamp, channelId, channelTitle)
            childFragmentManager.beginTransaction().add(R.id.fragment_container, f).commit()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_channel_detail, container, false)
        val toolbar = rootView.findViewById(R.id.toolbar) as Toolbar
        
        val args = arguments
        if (args != null) {
            val calendar = Calendar.getInstance()
            // The argument is in seconds and Calendar wants milliseconds, so 60 becomes 60000.
            calendar.timeInMillis = args.getLong("extra_timestamp") * 1000L
            // The subtitle fills R.string.dialog_ttile with the capitalized day label, using
            // pattern EEE d MMM, and the channel title.
            toolbar.subtitle = getString(R.string.dialog_ttile,
                    TintUtils.capitalize(DateHelper.formatDayLabel(calendar.time, "EEE d MMM")),
                    args.getString("extra_labelchannel"))

            toolbar.setNavigationIcon(R.drawable.ic_close_24dp)
            // Tapping the close icon only dismisses this dialog.
            toolbar.setNavigationOnClickListener(ToolbarDismissListener(this, toolbar))
        }
        return rootView
    }

    companion object

}
