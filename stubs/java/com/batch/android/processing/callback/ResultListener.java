// Stand-in for the Batch SDK's task result callback, which no registry serves.
package com.batch.android.processing.callback;

import com.batch.android.FailReason;
import com.batch.android.model.result.ResultItem;

import java.util.List;

public interface ResultListener
{
    void onSuccess(List<ResultItem> results);

    void onFailure(FailReason reason);
}
