/*
 * Starts boot-time work when the device finishes booting. onReceive submits a BootCompletedTask to
 * the shared TaskExecutor with a listener that forwards both outcomes to a DefaultResultListener.
 */
package com.batch.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.batch.android.annotation.Keep;
import com.batch.android.core.Logger;
import com.batch.android.core.TaskExecutor;
import com.batch.android.model.result.ResultItem;
import com.batch.android.processing.callback.ResultListener;
import com.batch.android.retry.DefaultResultListener;

import java.util.List;

/**
 * Broadcast receiver used when the boot is completed.
 */
@Keep
public class BootCompletedBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive( Context context, Intent intent )
    {
        try
        {
            // Submission is wrapped so that any exception from obtaining the executor or building
            // the task is logged instead of escaping the receiver.
            TaskExecutor.getInstance( context ).submit( new BootCompletedTask( context, new ResultListener()
            {
                // Both callbacks pass straight through to this default handling.
                private ResultListener delegate = new DefaultResultListener();

                @Override
                public void onSuccess( List<ResultItem> results )
                {
                    delegate.onSuccess( results );
                }

                @Override
                public void onFailure( FailReason reason )
                {
                    delegate.onFailure( reason );
                }
            } ) );
        }
        catch (Exception e)
        {
            Logger.error( "Error in BOOT_COMPLETED BroadcastReceiver : " + e.toString() );
        }
    }
}
