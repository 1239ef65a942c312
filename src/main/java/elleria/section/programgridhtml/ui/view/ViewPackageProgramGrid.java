/*
 * Loads channel packages in the background into a spinner and reports the chosen package by its
 * sortOrder, not its position. Loading starts in the constructor, is cancelled on detach and may
 * start again on attach. Results are appended to mListPackage, which backs the adapter, after an
 * extra entry with sortOrder -1 when BaseSession.getGuideIds is non-empty. setSelectedPackage
 * stores the requested sort order, and loadList applies it again once the data arrives.
 */
package elleria.section.programgridhtml.ui.view;

import elleria.R;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.ArrayList;

import unnamed.ChannelSection;
import unnamed.PackageLoadTask;
import unnamed.BaseSession;

public class ViewPackageProgramGrid extends LinearLayout implements AdapterView.OnItemSelectedListener {

    private final ArrayList<ChannelSection> mListPackage = new ArrayList<>();
    private ArrayAdapter<ChannelSection> mAdapterPackage;
    PackageLoadTask mTaskPackage;
    Spinner mSpinner;

    /**
     * Holds the last requested sort order, not a position. It is 0 until setSelectedPackage is
     * called.
     */
    private int mSelectedPackage;
    private OnPackageSelectedListener mListener;

    public ViewPackageProgramGrid(Context context) {
        super(context);
        initLayout();
    }

    public ViewPackageProgramGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    public ViewPackageProgramGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        // The constructor already started a load, so a first attach while it is running starts
        // nothing. Once that load has finished the field is null, and loadPackage then runs a new
        // task only if the list is still empty.
        super.onAttachedToWindow();
        // A load cancelled on detach is started again once the view is shown again.
        if (mTaskPackage == null || mTaskPackage.isCancelled())
            loadPackage();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTaskPackage != null && mTaskPackage.getStatus() != AsyncTask.Status.FINISHED)
            mTaskPackage.cancel(true);

        super.onDetachedFromWindow();
    }

    /**
     * @param selectedSortOrder sort order of the selected package
     * @return real selected package (-2 for the entire program when there is no Canal+ group)
     */
    public int setSelectedPackage(int selectedSortOrder) {
        // without the Canal+ group, its entry falls back to the entire program
        if ((TextUtils.isEmpty(BaseSession.getGuideIds(getContext())))
                && selectedSortOrder == -1)
            selectedSortOrder = -2;

        // If nothing matches, or the adapter is still empty because loading has not finished,
        // position 0 is selected.
        int selectedPackage = 0; // entire show is default

        // check each package current positions
        int packages = mAdapterPackage.getCount();
        // -2 selects the first package flagged expanded. For example, with items A (not expanded)
        // and B (expanded), it picks position 1.
        if (selectedSortOrder == -2) {
            for (int i = 0; i < packages; i++) {
                ChannelSection tempPackage = mAdapterPackage.getItem(i);
                if (tempPackage != null) {
                    if (tempPackage.expanded) {
                        selectedPackage = i;
                        break;
                    }
                }
            }
        } else {
            // Any other value selects the first item whose sortOrder equals it, so -1 finds the
            // entry that loadList adds at the top.
            for (int i = 0; i < packages; i++) {
                ChannelSection tempPackage = mAdapterPackage.getItem(i);
                if (tempPackage != null) {
                    if (tempPackage.sortOrder == selectedSortOrder) {
                        selectedPackage = i;
                        break;
                    }
                }
            }
        }
        // set selected package position
        mSpinner.setOnItemSelectedListener(null);
        mSpinner.setSelection(selectedPackage, false);
        mSpinner.setOnItemSelectedListener(this);
        // The sort order is stored and returned, possibly remapped from -1 to -2, rather than the
        // spinner position.
        mSelectedPackage = selectedSortOrder;
        return selectedSortOrder;
    }

    public void setOnPackageChangeListener(OnPackageSelectedListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null) {
            // The extra top entry reports -1.
            mListener.OnPackageSelected(mListPackage.get(position).sortOrder);
        }
    }

    private void initLayout() {

        // view layout inflate
        mSpinner = (Spinner) LayoutInflater.from(getContext())
                .inflate(R.layout.spinner, this, false);
        addView(mSpinner);

        // The adapter shares mListPackage, so loadList only has to notify it after adding items.
        mAdapterPackage = new ArrayAdapter<>(getContext(),
                R.layout.actionbar_item, android.R.id.text1, mListPackage);
        mAdapterPackage.setDropDownViewResource(R.layout.actionbar_dropdown_item);
        mSpinner.setAdapter(mAdapterPackage);
        mSpinner.setOnItemSelectedListener(this);

        // start loading packages
        loadPackage();
    }

    private void loadPackage() {
        // Package load task
        mTaskPackage = new PackageLoadTask(getContext()) {
            @Override
            protected void onPreExecute() {
                mSpinner.setEnabled(false);
            }

            @Override
            protected void onPostExecute(ArrayList<ChannelSection> packages) {
                // A null or empty result leaves the list empty, so the loadPackage call on a later
                // attach executes a new task.
                if (packages != null && !packages.isEmpty())
                    loadList(packages);
                mSpinner.setEnabled(true);
                mTaskPackage = null;
            }

            @Override
            protected void onCancelled() {
                // The field is cleared only when it still holds this task, so a newer task stored
                // by a later loadPackage call is kept.
                if (mTaskPackage == this)
                    mTaskPackage = null;
            }
        };

        // lancement asynchrone
        if (mListPackage.isEmpty())
            mTaskPackage.executeCompat();
    }

    /**
     * This appends rather than replaces, so it relies on mListPackage being empty, which
     * loadPackage checks before executing the task.
     */
    final void loadList(ArrayList<ChannelSection> packages) {
        // add canal+ group at top
        if (!TextUtils.isEmpty(BaseSession
                .getGuideIds(getContext()))) {
            // This entry is built only when guide ids are present, which matches the -1 to -2
            // fallback in setSelectedPackage.
            ChannelSection tempPackage = new ChannelSection();
            tempPackage.sortOrder = -1;
            tempPackage.title = getContext().getString(R.string.entire_show_canal_plus);
            // and set it as first item
            mListPackage.add(tempPackage);
        }
        mListPackage.addAll(packages);
        mAdapterPackage.notifyDataSetChanged();
        // finally select the right one
        setSelectedPackage(mSelectedPackage);
    }

    public interface OnPackageSelectedListener {
        void OnPackageSelected(int selectedPackage);
    }

}
