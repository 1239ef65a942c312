/*
 * Loader callbacks for a program detail fragment, using loader id 83. onCreateLoader picks the
 * loader mode from whether the fragment already holds a programLite. onLoadFinished stores the
 * ProgramDetail, adopts the loader's chosen broadcast when the fragment started from ids, updates
 * the hosting ProgramDetailActivity and binds the detail sections, or sends the user to the main
 * screen when no broadcast exists. A failure changes the screen only when no programLite was
 * known, finishing the activity on 404 and offering a retry otherwise.
 */
package unnamed;

import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import elleria.R;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import elleria.library.model.gson.program.ProgramDetail;

final class ProgramDetailLoaderCallbacks implements LoaderCallbacks<LoaderResult<ProgramDetail>> {

    final ProgramDetailBaseFragment fragment;

    ProgramDetailLoaderCallbacks(final ProgramDetailBaseFragment ff) {
        fragment = ff;
    }

    @Override
    public void onLoadFinished(final Loader<LoaderResult<ProgramDetail>> loader,
                               final LoaderResult<ProgramDetail> result) {
        // A detached fragment cannot touch its views or resources, so the result is dropped and
        // the loader destroyed.
        if (!fragment.isAdded()) {
            fragment.getLoaderManager().destroyLoader(83);
            return;
        }
        if (result.isSuccessful()) {
            // The loading view is shown only in id mode, so only that mode hides it and reveals
            // the rating.
            if (fragment.programLite == null) {
                fragment.loadingView.hide(true);
                fragment.ratingContainer.setVisibility(View.VISIBLE);
            }
            final View view = fragment.getView();
            if (view != null) {
                fragment.programDetail = result.getData();
                // In id mode the loader's chosen broadcast becomes the fragment's program and the
                // header is bound for it.
                if (fragment.programLite == null && fragment.programDetail.ProgramLiteBroadcast != null) {
                    fragment.programLite = fragment.programDetail.ProgramLiteBroadcast;
                    fragment.bindHeader(view);

                    // The cast requires the host to be a ProgramDetailActivity whenever the
                    // fragment starts from ids.
                    ProgramDetailActivity activity = (ProgramDetailActivity) fragment.getActivity();
                    if (activity != null) {
                        activity.program = fragment.programLite;
                        // With a pager the adapter is refreshed for the new program; without one a
                        // broadcasts list is put into view_program_container, and
                        // commitAllowingStateLoss lets that run even after the activity state was
                        // saved.
                        if (activity.pagerAdapter != null) {
                            activity.pagerAdapter.notifyDataSetChanged();
                        } else {
                            FragmentManager fm = activity.getSupportFragmentManager();
                            // This local shadows the fragment field only inside the else block.
                            ProgramBroadcastsFragment fragment = ProgramBroadcastsFragment.newInstance(activity.program);

                            fm.beginTransaction()
                                    .replace(R.id.view_program_container, fragment)
                                    .commitAllowingStateLoss();
                        }

                        activity.bindProgramInfo();
                    }
                }
                // Still null means the detail has no broadcast: the main screen opens, a toast
                // explains and this activity finishes; the return skips the loader destroy at the
                // end.
                if (fragment.programLite == null) {
                    Activity activity = fragment.requireActivity();
                    fragment.startActivity(ActivityIntents.mainActivityIntent(activity));
                    Toast.makeText(activity, R.string.toast_broadcast_not_found,
                            Toast.LENGTH_LONG).show();
                    activity.finish();
                    return;
                } else {
                    fragment.bindDetails(view);
                    fragment.setOtherProgramsSection(view);
                    ProgramDetailBaseFragment.setupAds(fragment, view);
                }
            }
        } else {
            // When a programLite was already shown, a failed load leaves the screen as it is.
            if (fragment.programLite == null) {
                // A 404 means the program does not exist, so the activity closes rather than
                // offering a retry; other failures install a reload listener that restarts loader
                // 83.
                if (result.statusCode == 404) {
                    Toast.makeText(fragment.appContext, R.string.toast_program_not_found,
                            Toast.LENGTH_LONG).show();
                    fragment.requireActivity().finish();
                } else {
                    fragment.loadingView.hide(true);
                    fragment.reloadView.show();
                    fragment.reloadView.setOnReloadClick(new ProgramDetailReloadListener(this));
                }
            }
        }
        fragment.getLoaderManager().destroyLoader(83);
    }

    @Override
    public Loader<LoaderResult<ProgramDetail>> onCreateLoader(int id, Bundle args) {
        // In programLite mode the current header stays visible; id mode hides the rating and shows
        // a full loading state.
        if (fragment.programLite != null) {
            return new ProgramDetailLoader(fragment.appContext, fragment.programLite);
        } else {
            fragment.ratingContainer.setVisibility(View.GONE);
            fragment.loadingView.show(false);
            fragment.reloadView.hide();
            return new ProgramDetailLoader(fragment.appContext, fragment.programId, fragment.broadcastId);
        }
    }

    @Override
    public void onLoaderReset(final Loader<LoaderResult<ProgramDetail>> loader) {
    }
}
