/*
 * Builds the home screen: a view pager of program pages with tabs, a date spinner in the action
 * bar, a filter drawer and an options menu. The shared fields timestamp, packageId, genreId and
 * selectedIndex drive all of them. onCreate fills those fields from the clock, stored guide ids
 * and saved state, then creates the pager adapter from them. The view callbacks attach the
 * adapter, tabs, spinner and broadcast receiver, and onDestroyView unregisters the receiver. The
 * receiver and listeners call back through the companion object to rebuild the adapter or reapply
 * theme colors when the day, package or theme changes.
 */
package unnamed

import elleria.R

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.GravityCompat
import android.support.v4.view.MenuItemCompat
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import elleria.library.model.init.Operation.OperationTheme
import elleria.ui.main.MainActivity
import java.util.Calendar

/**
 * The home screen
 */
open class HomeFragment : VisibilityAwareFragment() {

    // was theme applied to UI
    private var themeApplied: Boolean = false

    // theme of the operation happening
    internal var operationTheme: OperationTheme? = null

    // current selected date
    internal var timestamp: Long = 0

    // the main view pager
    internal lateinit var viewPager: ViewPager

    // the tabs at the top/bottom
    lateinit var tabLayout: TabLayout
        private set

    // if there is a filter by genretype
    private var genreId: Int = 0

    /**
     * Day of year recorded at creation and on each pause; onResume compares it with today.
     */
    private var dayOnPause: Int = 0

    /**
     * Nullable because the layout may have no drawer; every drawer action checks it first.
     */
    private var drawerLayout: DrawerLayout? = null

    /**
     * Inflated on its own and installed as the action bar view. It holds the date spinner, and it
     * supplies the tabs when the main layout has none.
     */
    private lateinit var toolbarCustomView: View

    private lateinit var dateSpinner: Spinner

    // the pager adapter
    private lateinit var homePagerAdapter: ProgramPagerAdapter

    // adapter  for the date selection
    private lateinit var dateAdapter: DateSpinnerAdapter

    // id of the package shown
    internal var packageId: Int = -2

    // index of the date selected (0 for yesterday, 1 for today, ...)
    internal var selectedIndex: Int = 1

    /**
     * Page to open on first view. -1 means not chosen yet, which triggers the hour-based choice in
     * onViewCreated.
     */
    private var position: Int = -1

    // receiver of channels changing in favorites
    private val channelReceiver = ChannelChangeReceiver(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val calendar = Calendar.getInstance()
        dayOnPause = calendar.get(Calendar.DAY_OF_YEAR)
        timestamp = calendar.timeInMillis / 1000
        // With stored guide ids the package id is -1, otherwise -2.
        packageId = if (!TextUtils.isEmpty(SessionLogout.getGuideIds(appContext))) -1 else -2

        // Saved values override the defaults just computed, and each falls back to its default
        // when its key is absent.
        if (savedInstanceState != null) {
            timestamp = savedInstanceState.getLong("extra_timestamp", timestamp)
            packageId = savedInstanceState.getInt("extra_package_id", packageId)
            genreId = savedInstanceState.getInt("extra_genre_id", genreId)
            selectedIndex = savedInstanceState.getInt("extra_selected_index", selectedIndex)
            position = savedInstanceState.getInt("extra_position", position)
            dayOnPause = savedInstanceState.getInt("extra_day_on_pause", dayOnPause)
        }

        // The third argument is true only for spinner index 1, the "today" entry.
        homePagerAdapter = ProgramPagerAdapter(appContext!!, childFragmentManager, selectedIndex == 1, packageId, genreId, timestamp)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        @SuppressLint("InflateParams") val v = inflater.inflate(R.layout.fragment_home, container, false)
        drawerLayout = v!!.findViewById(R.id.drawerLayout) as DrawerLayout?
        viewPager = v.findViewById<View>(R.id.viewpager) as ViewPager

        // Inflated without a parent because it is attached later as the action bar view.
        toolbarCustomView = inflater.inflate(2131558535, null)

        // Tabs come from the main layout when it has them, otherwise from the toolbar view. The
        // non-null cast fails if neither view has one.
        tabLayout = v.findViewById<View>(R.id.tablayout) as TabLayout? ?: toolbarCustomView.findViewById<View>(R.id.tablayout) as TabLayout

        dateSpinner = toolbarCustomView.findViewById<View>(R.id.actionbar_spinner) as Spinner
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps one page on each side alive on low-end devices and two elsewhere.
        viewPager.offscreenPageLimit = if (DeviceUtils.isLowEndDevice(appContext!!)) 1 else 2
        viewPager.adapter = homePagerAdapter
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.addOnTabSelectedListener(HomeTabListener(this))

        operationTheme = AppTheme.getOperationTheme(appContext, "home")

        // Installs the toolbar view only when it is not already attached.
        if (toolbarCustomView.parent == null) {
            setActivityActionBarView(toolbarCustomView, true)
        }

        // Hour-based default page. Up to 18:59 it uses page key 20, falling back to 30 when that
        // page is absent. From 19:00 to 21:59 it uses 30, and from 22:00 it uses 40. For example,
        // at 20:15 the hour is 20, which selects key 30.
        if (position == -1) {
            val hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            if (hours <= 18) {
                position = homePagerAdapter.getPositionForPage(20)
                if (position == -1) {
                    position = homePagerAdapter.getPositionForPage(30)
                }
            } else if (hours < 22) {
                position = homePagerAdapter.getPositionForPage(30)
            } else {
                position = homePagerAdapter.getPositionForPage(40)
            }

            viewPager.setCurrentItem(position, false)
        }

        configureTabLayout()
        setupDateSpinner()

        // Registered here and unregistered in onDestroyView, so the receiver is active only while
        // the view exists.
        BroadcastRegistrar.registerActions(appContext!!, channelReceiver,
                "action-operation-change",
                "action_custom_guid_change")
    }

    override fun onResume() {
        super.onResume()

        val calendar = Calendar.getInstance()
        val today = calendar.get(Calendar.DAY_OF_YEAR)
        // The day may have changed while paused, for example across midnight, so the date list and
        // pages are rebuilt from now, at the selected day.
        if (dayOnPause != today) {
            // Offsets now by the selected index; index 0 steps back one day.
            calendar.add(Calendar.DATE, selectedIndex - 1)
            timestamp = calendar.timeInMillis / 1000
            // Rebuilt because the labels (yesterday, today, and so on) are relative to the current
            // day.
            setupDateSpinner()
            reloadAdapter()
        }

        // Runs on every resume, not only after a day change.
        applyTheme()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_home, menu)

        if (isAdded) {
            // A tinted operation theme lets AppTheme theme the icons. Otherwise the search and
            // notification icons get the fixed white_87 tint.
            if (operationTheme != null && operationTheme!!.TintedImage == true) {
                AppTheme.applyMenuIconsTheme(hostActivity as BaseActivity, operationTheme!!)
            } else {
                val search = menu.findItem(R.id.action_search)
                if (search != null) {
                    MenuItemCompat.setIconTintList(search, ColorStateList.valueOf(getActivityColor(R.color.white_87)))
                }

                val notif = menu.findItem(R.id.action_notification)
                if (notif != null) {
                    MenuItemCompat.setIconTintList(notif, ColorStateList.valueOf(getActivityColor(R.color.white_87)))
                }
            }
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        if (isAdded) {
            val filterResId = R.id.action_filter
            val filterItem = menu.findItem(filterResId)
            if (filterItem != null) {
                // With no genre filter the icon gets white_87, or the theme's IconsColor. An
                // active filter gives aqua, or the theme's IconsColorSelected.
                val selected = checkVisibility()
                var color = getActivityColor(if (selected) R.color.white_87 else R.color.aqua)
                if (operationTheme != null && operationTheme!!.TintedImage) {
                    color = AppTheme.parseColor(if (selected)
                        operationTheme!!.IconsColor
                    else
                        operationTheme!!.IconsColorSelected)
                }

                MenuItemCompat.setIconTintList(filterItem, ColorStateList.valueOf(color))
            }

            val notificationResId = R.id.action_notification
            val notificationItem = menu.findItem(notificationResId)

            // Shown in the bar when there is room, but only when no guide ids are stored and the
            // screen is at least 360dp wide. Otherwise the menu resource's setting stands.
            if (notificationItem != null && TextUtils.isEmpty(SessionLogout.getGuideIds(appContext))) {
                if (resources.configuration.screenWidthDp >= 360) {
                    notificationItem.setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_IF_ROOM)
                }
            }
        }

        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> {
                // Search reloads the pager fragments with a null argument bundle.
                homePagerAdapter.restoreFragments(null)
                return true
            }

            R.id.action_filter -> {
                if (drawerLayout != null) {
                    // Toggles the end-side drawer. The activity prepares the drawer contents
                    // before it opens, and only the opening is tracked.
                    if (drawerLayout!!.isDrawerOpen(GravityCompat.END)) {
                        drawerLayout!!.closeDrawer(GravityCompat.END)
                    } else {
                        if (activity is MainActivity) {
                            (activity as MainActivity).prepareFilterDrawer()
                        }
                        drawerLayout!!.openDrawer(GravityCompat.END)
                        AnalyticsTracker.sendEvent(appContext, R.string.ea_action_open_filter)
                    }
                }
                return true
            }

            R.id.action_notification -> {
                val parentActivity = activity
                if (parentActivity != null) {
                    startActivity(ActivityIntents.customGuideIntent(parentActivity))
                }
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Records the day so that onResume can detect a date change.
        dayOnPause = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keys match those read back in onCreate.
        outState.putLong("extra_timestamp", timestamp)
        outState.putInt("extra_genre_id", genreId)
        outState.putInt("extra_package_id", packageId)
        outState.putInt("extra_selected_index", selectedIndex)
        outState.putInt("extra_day_on_pause", dayOnPause)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // Unregisters the receiver that onViewCreated registered.
        BroadcastRegistrar.unregister(appContext!!, channelReceiver)

        val activity = hostActivity as BaseActivity?
        if (activity != null) {
            // Reapplies the activity's own theme when the home view is torn down.
            AppTheme.applyTheme(activity)
        }
        super.onDestroyView()
    }

    /**
     * Apply the theme if needed
     */
    private fun applyTheme() {
        // Acts only while attached and when AppTheme.isSmartphoneLandscape is true.
        if (isAdded && AppTheme.isSmartphoneLandscape(appContext)) {
            // we consider only the cases where a theme is applied or
            // was applied before
            if (operationTheme == null && !themeApplied) {
                return
            }

            // themeApplied stays true once any operation theme has been used. A later null theme
            // then still runs applyThemeColors, which restores the default colors.
            if (operationTheme != null) {
                themeApplied = true
            }

            applyThemeColors()
        }
    }

    private fun applyThemeColors() {
        val colorPrimary: Int

        if (operationTheme == null) {
            // Without an operation theme the colors are colorPrimary for the background and white
            // for the text.
            colorPrimary = getActivityColor(R.color.colorPrimary)
        } else {
            colorPrimary = AppTheme.parseColor(operationTheme!!.BackgroundColor)
        }

        var v = view
        if (v != null) {
            v = v.findViewById(R.id.coordinatorLayout)
            if (v != null) {
                v.setBackgroundColor(colorPrimary)
            }
        }

        val textColor: Int

        if (operationTheme == null) {
            textColor = Color.WHITE
        } else {
            textColor = AppTheme.parseColor(operationTheme!!.TextColor)
        }

        dateAdapter.setTextColor(textColor)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The popup uses the primary color at alpha 245 of 255, so it is almost opaque.
            val bgColor = Color.argb(245, Color.red(colorPrimary), Color.green(colorPrimary), Color.blue(colorPrimary))
            dateSpinner.setPopupBackgroundDrawable(ColorDrawable(bgColor))
        }

        val activity = hostActivity as BaseActivity
        // operationTheme may be null here and is passed as is.
        AppTheme.applyTabTheme(tabLayout, activity, operationTheme)
        AppTheme.applyToolbarTheme(activity, operationTheme)
    }

    private fun reloadAdapter() {
        closeDrawer()

        val pageCount = homePagerAdapter.pageCount
        val currentItem = viewPager.currentItem
        // Setting an empty adapter first releases the old adapter's pages before the new adapter
        // takes over.
        viewPager.adapter = EmptyPagerAdapter()

        homePagerAdapter = ProgramPagerAdapter(appContext!!, childFragmentManager,
                selectedIndex == 1, packageId, genreId, timestamp)

        viewPager.adapter = homePagerAdapter
        // When the page count is unchanged, the current page is kept. Otherwise the second-to-last
        // page is shown; for example, 5 pages gives index 3.
        if (homePagerAdapter.pageCount == pageCount) {
            viewPager.setCurrentItem(currentItem, false)
        } else {
            viewPager.setCurrentItem(homePagerAdapter.pageCount - 2, false)
        }

        configureTabLayout()
    }

    private fun configureTabLayout() {

        // Screens up to 420dp wide with four or more tabs get scrollable tabs with padding_16dp on
        // the right. Other screens get fixed tabs with no padding.
        if (resources.configuration.screenWidthDp <= 420 && tabLayout.tabCount >= 4) {
            val padding = resources.getDimensionPixelSize(R.dimen.padding_16dp)
            tabLayout.setPadding(0, 0, padding, 0)
            // scrollable tabs
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            tabLayout.tabGravity = TabLayout.GRAVITY_CENTER
        } else {
            tabLayout.tabMode = TabLayout.MODE_FIXED
            tabLayout.tabGravity = TabLayout.GRAVITY_CENTER
            tabLayout.setPadding(0, 0, 0, 0)
        }

        // Posted so that the scroll runs after the pending layout pass and moves the tab strip to
        // the current page.
        tabLayout.post(ScrollTabRunnable(this))
    }

    /**
     * Sets up the date selection
     */
    private fun setupDateSpinner() {
        // Called from onViewCreated and onResume. It returns early when detached, since getString
        // and activity need an attached fragment.
        if (!isAdded) {
            return
        }

        val activity = activity as Activity

        val calendar = Calendar.getInstance()
        // Eight entries: yesterday, today, tomorrow, then five dated days. Index i is i - 1 days
        // from today, which matches DateSelectedListener.
        val dates = ArrayList<String>(8)

        dates.add(getString(R.string.yesterday))
        dates.add(getString(R.string.today))
        dates.add(getString(R.string.tomorrow))

        // add next 5 days
        calendar.add(Calendar.DATE, 2)
        for (i in 0..4) {
            // The calendar starts at today + 2, so the dated labels cover two to six days ahead.
            dates.add(TintUtils.capitalize(DateHelper.formatDayLabel(calendar.time, "EEE d MMM")))
            calendar.add(Calendar.DATE, 1)
        }

        dateAdapter = DateSpinnerAdapter(activity, dates)

        // The listener is detached while the adapter and the restored index are set, then attached
        // again.
        dateSpinner.onItemSelectedListener = null
        dateSpinner.adapter = dateAdapter
        dateSpinner.setSelection(selectedIndex, false)

        dateSpinner.onItemSelectedListener = DateSelectedListener(this)
    }

    fun checkVisibility(): Boolean {
        // True when no genre filter is set (genreId 0).
        return genreId == 0
    }

    /**
     * Closes the filters drawer, if opened

     * @return true if filters drawer was opened
     */
    fun closeDrawer(): Boolean {
        if (drawerLayout != null) {
            // Returns true only when the drawer was open and has just been closed.
            val isOpened = drawerLayout!!.isDrawerOpen(GravityCompat.END)
            if (isOpened) {
                drawerLayout!!.closeDrawer(GravityCompat.END)
                return isOpened
            }
        }

        return false
    }

    /**
     * Accessors that let the receiver and listeners reach the private adapter, reload and theme
     * methods.
     */
    companion object {

        internal fun getHomePagerAdapter(home: HomeFragment): ProgramPagerAdapter {
            return home.homePagerAdapter
        }

        internal fun refreshAdapter(home: HomeFragment) {
            home.reloadAdapter()
        }

        internal fun applyThemeFor(home: HomeFragment) {
            home.applyTheme()
        }
    }
}
