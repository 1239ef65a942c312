/*
 * Loads the channels of the saved custom guide into its fragment. The progress view is shown when
 * the loader is created and hidden on delivery. The data is stored as the fragment's saved
 * channels and given to the adapter.
 */
package unnamed;

import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.os.Bundle;

import java.util.ArrayList;

import elleria.library.model.gson.channel.ChannelLite;

final class ChannelLoaderCallbacks implements LoaderCallbacks<ArrayList<ChannelLite>> {
	final CustomGuideFragment fragment;

	ChannelLoaderCallbacks(CustomGuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadFinished(Loader<ArrayList<ChannelLite>> loader, ArrayList<ChannelLite> data) {
		fragment.progress.hide(true);

		fragment.savedChannels = data;
		fragment.adapter.setItems(fragment.savedChannels);

		// The loader is destroyed after its one delivery, so later lifecycle events do not push
		// stale data back into the adapter.
		fragment.getLoaderManager().destroyLoader(1425);
	}

	@Override
	public final void onLoaderReset(Loader<ArrayList<ChannelLite>> loader) {}

	@Override
	public final Loader<ArrayList<ChannelLite>> onCreateLoader(int id, Bundle args) {
		fragment.progress.show(true);
		// Guide ids come from the stored session, so the list reflects what was last saved.
		return new ChannelLoader(fragment.appContext, BaseSession.getGuideIds(fragment.appContext));
	}
}
