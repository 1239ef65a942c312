/*
 * Loader that runs a given Retrofit call through ResponseHelper.executeForResult and keeps the
 * resulting LoaderResult in the inherited value field.
 */
package unnamed;

import android.content.Context;

import retrofit2.Call;

public final class NewsCategoryLoader<T> extends AbstractLoader<LoaderResult<T>> {

    Call<LoaderResult<T>> call;

    public NewsCategoryLoader(Context context, Call<LoaderResult<T>> request) {
        super(context);
        call = request;
    }

    @Override
    public void onStopLoading() {
        // Stopping cancels the running load. onReset keeps the cached value, so a reset loader
        // returns the same result again.
        cancelLoad();
    }

    @Override
    public void onReset() { }

    @Override
    public final LoaderResult<T> loadInBackground() {
        // the result is loaded only once and cached
        if (value != null) {
            return (LoaderResult<T>) value;
        } else {
            value = ResponseHelper.executeForResult(getContext(), call);
            return (LoaderResult<T>) value;
        }
    }
}
