// Stand-in for the Batch SDK's server-time manager, which no registry serves: there is no Batch
// server to synchronise with, so it is never ready and callers keep no reference date.
package com.batch.android.core;

import java.util.Date;

public final class TimestampManager
{
    private static final TimestampManager instance = new TimestampManager();

    public static TimestampManager getInstance()
    {
        return instance;
    }

    public boolean isReady()
    {
        return false;
    }

    public Date getDate()
    {
        return null;
    }
}
