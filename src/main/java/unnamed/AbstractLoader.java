package unnamed;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

public abstract class AbstractLoader<T> extends AsyncTaskLoader<T> {
    protected T value;
    public AbstractLoader(Context context) {
        super(context);
    }

    // Keeps the latest result before handing it to the base class.
    @Override
    public final void deliverResult(T value) {
        this.value = value;

        if (isStarted()) {
            super.deliverResult(this.value);
        }
    }

    // Passes on a cached result; loads again when the content changed or nothing is cached.
    @Override
    public final void onStartLoading() {
        if (value != null) {
            deliverResult(value);
        }

        final boolean force = takeContentChanged();

        if (force || value == null) {
            forceLoad();
        }
    }

    @Override
    public void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onReset() {
        super.onReset();
        onStopLoading();

        if (value != null) {
            this.value = null;
        }
    }
}
