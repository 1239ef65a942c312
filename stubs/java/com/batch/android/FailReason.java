// Stand-in for the Batch SDK's failure reasons, which no registry serves.
package com.batch.android;

public enum FailReason
{
    UNEXPECTED_ERROR
}
