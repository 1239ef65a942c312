// Stand-in for the Batch SDK's JSON exception, which no registry serves.
package com.batch.android.json;

public class JSONException extends Exception
{
    public JSONException(String message)
    {
        super(message);
    }
}
