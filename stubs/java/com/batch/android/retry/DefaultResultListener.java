// Stand-in for the Batch SDK's default result listener, which no registry serves: it only logs.
package com.batch.android.retry;

import com.batch.android.FailReason;
import com.batch.android.core.Logger;
import com.batch.android.model.result.ResultItem;
import com.batch.android.processing.callback.ResultListener;

import java.util.List;

public class DefaultResultListener implements ResultListener
{
    @Override
    public void onSuccess(List<ResultItem> results)
    {
        Logger.debug("Task succeeded: " + results.size() + " result(s)");
    }

    @Override
    public void onFailure(FailReason reason)
    {
        Logger.error("Task failed: " + reason);
    }
}
