package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.customtabs.CustomTabsIntent
import android.text.TextUtils
import android.view.View
import elleria.library.model.ThirdLibrary

/**
 * Opens the library's link in a custom tab, on the host's session when it has one, else in any app
 * that shows it; a library without a link does nothing.
 */
class ThirdLibraryClickListener(private val holder: ThirdLibraryViewHolder, private val library: ThirdLibrary) : View.OnClickListener {

    override fun onClick(view: View) {
        val link = library.link
        val activity = holder.itemView.context as? Activity
        if (TextUtils.isEmpty(link) || activity == null) {
            return
        }
        val uri = Uri.parse(link)
        val builder = if (activity is ToolbarProvider) CustomTabsIntent.Builder(activity.toolbar) else CustomTabsIntent.Builder()
        if (!CustomTabsHelper.launchCustomTab(activity, builder.build(), uri)) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (intent.canResolve(activity)) {
                activity.startActivity(intent)
            }
        }
    }
}
