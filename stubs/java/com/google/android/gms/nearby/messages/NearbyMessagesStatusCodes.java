// Stand-in for Google Play services Nearby Messages (play-services-nearby), which no registry serves:
// status code names.
package com.google.android.gms.nearby.messages;

import com.google.android.gms.common.api.CommonStatusCodes;

public class NearbyMessagesStatusCodes extends CommonStatusCodes
{
    public static String getStatusCodeString(int statusCode)
    {
        return CommonStatusCodes.getStatusCodeString(statusCode);
    }
}
