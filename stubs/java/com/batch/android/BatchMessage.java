// Stand-in for the Batch SDK's message base class, which no registry serves: a message the
// messaging module shows, with the custom payload of its campaign.
package com.batch.android;

import com.batch.android.json.JSONObject;

public abstract class BatchMessage
{
    private final JSONObject customPayload;

    protected BatchMessage(JSONObject customPayload)
    {
        this.customPayload = customPayload;
    }

    public JSONObject getCustomPayload()
    {
        return customPayload;
    }
}
