/*
 * Shows the third-party licenses screen. On first creation it places a ThirdLibrariesFragment,
 * given the launch intent's extras, in the container. A CustomTabsHelper exists from onCreate to
 * onDestroy, is bound in onStart and unbound in onStop, and getToolbar returns its session, or
 * null once the helper is gone.
 */
package elleria.ui.thirdlibraries

import elleria.R

import android.os.Bundle
import android.support.customtabs.CustomTabsSession
import unnamed.BaseActivity
import unnamed.CustomTabsHelper
import unnamed.ThirdLibrariesFragment
import unnamed.ToolbarProvider

class ThirdLibrariesActivity : BaseActivity(), ToolbarProvider {
    private var helper: CustomTabsHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_third_libraries)
        helper = CustomTabsHelper()

        // With saved state the fragment manager restores the fragment itself, so adding another
        // here would stack a duplicate under the "content" tag.
        if (savedInstanceState == null) {
            val extras = intent.extras ?: Bundle.EMPTY
            val fragment = ThirdLibrariesFragment()
            fragment.arguments = extras
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, fragment, "content")
                    .commit()
        }
        setActionBarTitleRes(R.string.elleria_about_licenses_link)
    }

    override fun onStart() {
        super.onStart()
        helper?.bindService(this)
    }

    override fun onStop() {
        super.onStop()
        helper?.unbindService(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        helper = null
    }

    override fun getToolbar(): CustomTabsSession? = helper?.getSession()
}
