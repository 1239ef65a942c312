/*
 * Base activity for a keyword search whose results are shown in a tabbed pager built by the
 * subclass's createAdapter. The query comes from saved state or the launching intent and runs
 * through a loader with id 123, and the finished NewsAndPersonResult is stored in result before a
 * fresh adapter is created. result is shared state: it survives configuration changes through the
 * non-configuration instance and is cleared on loader reset. Listener classes in the same package
 * read searchField and keywords and call search, which restarts the loader, while onCreateLoader
 * and onLoadFinished switch between the progress, reload, hint, content and results views.
 */
package unnamed;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import elleria.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.astuetz.PagerSlidingTabStrip;

import tv.zenbetix.library.customview.Progress;
import tv.zenbetix.library.customview.Reload;

public abstract class BaseSearchActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener, LoaderCallbacks<LoaderResult<NewsAndPersonResult>> {

    private ViewPager pager;
    private Progress progress;
    private Reload reload;
    private View resultsView;
    View hintView;
    View contentView;
    String keywords;
    protected NewsAndPersonResult result;
    protected AutoCompleteTextView searchField;
    View clearButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        getWindow().setBackgroundDrawable(null);

        // Saved state wins over the intent extra, so a recreated screen keeps its last keywords
        // rather than the launch keyword.
        if (savedInstanceState != null) {
            keywords = savedInstanceState.getString("mKeywords");
        } else if (getIntent() != null && getIntent().hasExtra("extra_keyword")) {
            keywords = getIntent().getStringExtra("extra_keyword");
        }

        // Non-null only when the activity is recreated after a configuration change, because
        // onRetainCustomNonConfigurationInstance hands back the last result; that path skips a
        // second network search.
        result = (NewsAndPersonResult) getLastCustomNonConfigurationInstance();

        pager = findViewById(R.id.pager);
        progress = findViewById(R.id.progress);
        reload = findViewById(R.id.reload);
        resultsView = findViewById(R.id.view_empty);
        PagerSlidingTabStrip tabs = findViewById(R.id.tabs);
        hintView = findViewById(R.id.view_enter_keywords);
        contentView = findViewById(R.id.view_content);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        enableHomeAsUp();

        // PagerSlidingTabStrip reads its tabs from the pager's adapter, so the adapter is set
        // before setViewPager.
        pager.setAdapter(createAdapter());

        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(this);
        tabs.setTypeface(ResourcesCompat.getFont(this, 2131296257), 0);

        searchField = toolbar.findViewById(R.id.edit_text);
        clearButton = toolbar.findViewById(R.id.clear_button);
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        // The clear button is shown only when there is text to clear; its click listener hides it
        // again.
        if (!TextUtils.isEmpty(keywords)) {
            searchField.setText(keywords);
            clearButton.setVisibility(View.VISIBLE);
        }
        // Autocomplete suggestions start after two typed characters.
        searchField.setThreshold(2);
        // Offset is half the difference between the status bar height and 40 dp in pixels; e.g. a
        // 72 px status bar on a screen where 40 dp is 120 px gives (72 - 120) / 2 = -24, lifting
        // the drop-down by 24 px.
        searchField.setDropDownVerticalOffset(
                (DeviceType.getStatusBarHeight(this) - DeviceType.dpToPixels(getResources(), 40)) / 2);
        searchField.setHint(getString(R.string.hint_search));

        searchField.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchField.addTextChangedListener(new SearchTextWatcher(this));

        reload.setOnReloadClick(new SearchSubmitListener(this));

        // A retained result is shown directly; otherwise a non-empty keyword starts the search,
        // and with neither the hint view stays as laid out.
        if (result != null) {
            hintView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            if (resultsView.getVisibility() == View.GONE) {
                resultsView.setVisibility(View.VISIBLE);
            }
        } else if (!TextUtils.isEmpty(keywords)) {
            // initLoader reuses a loader already running under id 123, so a rotation during a
            // search does not start it again.
            getSupportLoaderManager().initLoader(123, null, this);
        }

        AnalyticsTracker.sendScreen(this, R.string.an_search);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1337 resumes the stored pendingTask only when the launched activity reports
        // RESULT_OK; any other outcome drops the task so it cannot run later.
        if (requestCode == 1337) {
            if (resultCode == RESULT_OK && pendingTask != null) {
                pendingTask.executeCompat();
            } else {
                pendingTask = null;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Task waiting for the request 1337 result; it is cleared when that result is not RESULT_OK.
     */
    private CompatAsyncTask pendingTask;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the keywords are saved; result travels through the non-configuration instance, so
        // after the process is killed onCreate runs the search again from these keywords.
        outState.putString("mKeywords", keywords);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return result;
    }

    /**
     * The page change callbacks exist only to satisfy the interface; being final, subclasses
     * cannot hook them.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final Loader<LoaderResult<NewsAndPersonResult>> onCreateLoader(int id, final Bundle bundle) {
        // Runs once per search: every state view except the spinner is hidden and the suggestion
        // list closed before a ProgramSearchLoader is built for the current keywords.
        reload.hide();
        progress.show(false);
        resultsView.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        searchField.dismissDropDown();
        return new ProgramSearchLoader(getApplicationContext(), keywords);
    }

    @Override
    public final void onLoadFinished(Loader<LoaderResult<NewsAndPersonResult>> loader,
                                     LoaderResult<NewsAndPersonResult> newsAndPersonResultLoaderResult) {

        progress.hide(true);
        // On success result is stored before createAdapter runs, because the adapter builds its
        // pages from it; the new adapter replaces the old pages and the pager goes back to the
        // first tab.
        if (newsAndPersonResultLoaderResult.isSuccessful()) {
            result = newsAndPersonResultLoaderResult.getData();
            contentView.setVisibility(View.VISIBLE);
            if (resultsView.getVisibility() == View.GONE) {
                resultsView.setVisibility(View.VISIBLE);
            }
            FragmentStatePagerAdapter searchPagerAdapter = createAdapter();
            pager.setAdapter(searchPagerAdapter);
            pager.setCurrentItem(0);
        } else {
            // On failure the reload view offers a retry and the results view is hidden; the
            // content view stays hidden since onCreateLoader.
            reload.show();
            resultsView.setVisibility(View.GONE);
        }
        // Destroying the delivered loader keeps its result from being delivered again, for example
        // after rotation; the retained result field covers that case instead.
        getSupportLoaderManager().destroyLoader(123);
    }

    @Override
    public final void onLoaderReset(Loader<LoaderResult<NewsAndPersonResult>> loader) {
        // Drops the retained result when the loader manager resets the loader.
        result = null;
    }

    /**
     * The loader reads the keywords field; query is only sent with the analytics event.
     * restartLoader discards any search running under id 123 and starts a new one.
     */
    protected final void search(final String query) {
        KeyboardUtils.hideKeyboard(this);
        AnalyticsTracker.sendEvent(getApplicationContext(), R.string.an_search_submit, query);
        getSupportLoaderManager().restartLoader(123, null, this);
    }

    /**
     * Called in onCreate and after each successful load; on the first call result may still be
     * null.
     */
    public abstract FragmentStatePagerAdapter createAdapter();
}
