// Stand-in for the Batch SDK's notification source, which no registry serves: where a shown
// notification came from.
package com.batch.android;

public enum BatchNotificationSource
{
    PUSH,
    LOCAL
}
