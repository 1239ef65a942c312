/*
 * Provides a spinner for choosing a program package, filled from a background task and reporting
 * user picks as a sort-order id. initLayout builds the spinner and adapter and starts the first
 * load. When the load finishes, loadList may prepend a favorites entry (id -1) and then reapplies
 * the remembered id through setSelectedPackage. setSelectedPackage and onItemSelected share
 * mLastPosition, so the listener hears only of real position changes. A pending load is cancelled
 * on each reload and when the view leaves the window.
 */
package elleria.ui.other.view;

import elleria.R;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Spinner;

import java.util.ArrayList;

import unnamed.ChannelSection;
import unnamed.PackageChangeListener;
import unnamed.PackageLoadTask;
import unnamed.SessionLogout;
import unnamed.PackageSpinnerAdapter;

/**
 * Special dropdown to select program package.
 */
public class ViewPackageDdl extends FrameLayout implements AdapterView.OnItemSelectedListener {

    private PackageSpinnerAdapter mAdapterPackage;
    Spinner         mSpinner;
    PackageLoadTask mTaskPackage;

    /**
     * Position last applied or last reported, which onItemSelected compares against to drop
     * repeated callbacks.
     */
    private int mLastPosition;
    /**
     * Requested package id kept across reloads, where -2 means the default (expanded) package. It
     * is reapplied each time a new list arrives.
     */
    private int mSelectedPackage = -2;

    private PackageChangeListener mListener;

    public ViewPackageDdl(Context context) {
        super(context);
        initLayout(context);
    }

    public ViewPackageDdl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public ViewPackageDdl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    /**
     * Set the provided package as selected.
     * If package not found in spinner, the first item is selected.
     * 
     * @param srtOrder
     *            Id of the package to select (-2 for the default package)
     * @return Id of the package kept as selected
     */
    public int setSelectedPackage(int srtOrder) {
        // if user is logged out, the favorites entry does not exist: use the default package
        if (TextUtils.isEmpty(SessionLogout.getGuideIds(getContext()))
                && srtOrder == -1) {
            // The -1 favorites entry is only added when guide ids exist, so without them -1 would
            // never match.
            srtOrder = -2;
        }

        int position = 0;
        boolean found = false;
        final int count = mAdapterPackage.getCount();

        // The default package is the first item flagged expanded, not a fixed position.
        if (srtOrder == -2) {
            for (int i = 0; i < count; i++) {
                if (((ChannelSection) mAdapterPackage.getItem(i)).expanded) {
                    position = i;
                    found = true;
                    break;
                }
            }
        } else {
            for (int i = 0; i < count; i++) {
                if (((ChannelSection) mAdapterPackage.getItem(i)).sortOrder == srtOrder) {
                    position = i;
                    found = true;
                    break;
                }
            }
        }
        // With no match, position 0 is used, which is the favorites entry when it was prepended.
        if (!found) {
            position = 0;
        }

        // The listener is detached during the programmatic selection. mLastPosition is then set to
        // the new position, so a later onItemSelected for that same position is not reported.
        mSpinner.setOnItemSelectedListener(null);

        // The requested id is stored and returned even when it was not found and position 0 was
        // chosen.
        mSelectedPackage = srtOrder;
        mSpinner.setSelection(position);
        mLastPosition = mSpinner.getSelectedItemPosition();

        mSpinner.setOnItemSelectedListener(this);

        return srtOrder;
    }

    /**
     * Force refresh list of packages.
     */

    public void refreshList() {
        loadPackageList();
    }

    /**
     * Define listener to notify when package changes.
     * 
     * @param listener
     *            The listener
     */
    public void setOnPackageChangeListener(PackageChangeListener listener) {
        mListener = listener;
    }

    /**
     * Return selected package
     * 
     * @return A ChannelSection object containing the information or null if no item selected
     */
    public ChannelSection getSelectedPackage() {
        return (ChannelSection) mSpinner.getSelectedItem();
    }

    public void setDropDownWidth(int pixels) {
        if (mSpinner != null) {
            mSpinner.setDropDownWidth(pixels);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        final ChannelSection cs = (ChannelSection) mAdapterPackage.getItem(position);
        if (cs != null) {
            // The listener only hears of a pick that really changed the position.
            if (mListener != null && (position != mLastPosition)) {
                mLastPosition = position;
                mListener.onPackageChanged(cs.sortOrder);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void initLayout(Context context) {
        mSpinner = (Spinner) LayoutInflater.from(getContext()).inflate(R.layout.view_spinner_2,
                this,
                false);
        addView(mSpinner);

        mAdapterPackage = new PackageSpinnerAdapter(context, R.layout.view_dropdown_item_text);
        mAdapterPackage.setDropDownLayout(R.layout.view_dropdown_item);
        mSpinner.setAdapter(mAdapterPackage);
        mSpinner.setOnItemSelectedListener(this);

        loadPackageList();
    }

    private void loadPackageList() {
        cancelLoad();

        mTaskPackage = new PackageLoadTask(getContext(), true) {
            @Override
            protected void onPreExecute() {
                // The spinner stays disabled until a non-empty list arrives, so a null or empty
                // result leaves it disabled.
                mSpinner.setEnabled(false);
            }

            @Override
            protected void onPostExecute(final ArrayList<ChannelSection> list) {
                if (list != null && !list.isEmpty()) {
                    // Posting defers the adapter update to the view's message queue.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            loadList(list);
                            mSpinner.setEnabled(true);
                        }
                    });
                }
                // Clearing the reference keeps cancelLoad from acting on a finished task.
                mTaskPackage = null;
            }

            @Override
            protected void onCancelled() {
                mTaskPackage = null;
            }
        };
        mTaskPackage.executeCompat();
    }

    /**
     * Rebuilds the adapter contents from a freshly loaded list, then restores the remembered
     * selection.
     */
    final void loadList(ArrayList<ChannelSection> list) {
        final boolean isLogged = !TextUtils.isEmpty(SessionLogout.getGuideIds(getContext()));

        // ajout de la rubrique des chaines favorites dans la liste des packages
        // si utilisateur connecté
        ArrayList<ChannelSection> itemList = new ArrayList<ChannelSection>();
        if (isLogged) {
            ChannelSection channelSection = new ChannelSection();
            channelSection.sortOrder = -1;
            channelSection.title = getContext().getString(R.string.navigation_favorite_channels);
            itemList.add(channelSection);
        }
        itemList.addAll(list);
        mAdapterPackage.setItems(itemList);

        // The remembered id is resolved against the new items and may fall back to position 0.
        setSelectedPackage(mSelectedPackage);
    }

    public void setThemeColors(int textColor) {
        // The adapter is only refreshed when the color actually changes.
        if (mAdapterPackage != null && mAdapterPackage.textColor != textColor) {
            mAdapterPackage.textColor = textColor;
            mAdapterPackage.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelLoad();
        super.onDetachedFromWindow();
    }

    /**
     * Cancel current loading.
     */
    private void cancelLoad() {
        // A running task is cancelled with interruption. A finished one is left alone, and the
        // reference is dropped either way.
        if (mTaskPackage != null && mTaskPackage.getStatus() != AsyncTask.Status.FINISHED) {
            mTaskPackage.cancel(true);
        }
        mTaskPackage = null;
    }
}
