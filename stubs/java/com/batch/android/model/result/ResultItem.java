// Stand-in for the Batch SDK's task result item, which no registry serves: what one finished
// piece of background work reports.
package com.batch.android.model.result;

public class ResultItem
{
    public final String name;

    public ResultItem(String name)
    {
        this.name = name;
    }
}
