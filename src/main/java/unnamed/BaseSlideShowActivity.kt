/*
 * Shows a slideshow, loaded from a URL in the launching intent, with one slide per ViewPager page.
 * onCreate wires the views and starts a loader. The loader callbacks store slideShow, attach the
 * adapter, jump to currentPosition and set the title. A page change listener updates the title
 * after that. The current page survives recreation through saved state.
 */
package unnamed

import elleria.R

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import elleria.section.slideshow.library.model.SlideShow
import tv.zenbetix.library.customview.Progress

@SuppressLint("Registered")
open class BaseSlideShowActivity : BaseActivity() {
    /**
     * Null until a slideshow with items is loaded; before that the share item falls through to
     * super.
     */
    internal var slideShow: SlideShow? = null
    /**
     * Applied by the loader callbacks once the adapter exists, because the pager has no pages
     * before then.
     */
    internal var currentPosition: Int = 0
    internal lateinit var mViewPager: ViewPager
    internal lateinit var mProgress: Progress

    private val loaderCallbacks = SlideShowLoaderCallbacks(this@BaseSlideShowActivity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_picture)

        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar?)
        setActionBarTitleRes(R.string.slideshow_title)

        mViewPager = findViewById<View>(R.id.viewpager) as ViewPager
        mProgress = findViewById<View>(R.id.progress) as Progress
        val transformer = SlideShowPageTransformer(this)
        // Overrides the transformer's default of 0.2, so content shifts by 80% of its width times
        // the page offset.
        transformer.scale = 0.8f
        mViewPager.setPageTransformer(false, transformer)
        mViewPager.offscreenPageLimit = 2

        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("position")
        }

        val url = intent.getStringExtra("extra_slideshow_url")
        if (!TextUtils.isEmpty(url)) {
            val args = Bundle()
            args.putString("url", url)
            // The views must be assigned first, because the loader callbacks use mProgress and
            // mViewPager as soon as the loader is created.
            supportLoaderManager.initLoader(5478, args, loaderCallbacks)
            mViewPager.addOnPageChangeListener(SlideShowPageChangeListener(this@BaseSlideShowActivity))
        } else {
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)

        if (outState != null) {
            outState.putInt("position", mViewPager.currentItem)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_share, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_share) {
            val slideShow = slideShow
            if (slideShow != null) {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.slide_show_share_subject))
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.slide_show_share_content, slideShow.title, slideShow.url))
                // Sharing is skipped when no app can handle the intent, and the item then falls
                // through to super.
                if (intent.canResolve(this)) {
                    startActivity(intent)
                    return true
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        mViewPager.clearOnPageChangeListeners()
        super.onDestroy()
    }

    internal fun setTitle() {
        // The adapter is null until the slideshow loads, so an early call leaves the title that
        // was set in onCreate.
        val adapter = mViewPager.adapter
        if (adapter != null) {
            setActionBarTitle(adapter.getPageTitle(mViewPager.currentItem))
        }
    }

    companion object {
    }
}
