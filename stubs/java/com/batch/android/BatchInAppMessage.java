// Stand-in for the Batch SDK's in-app message, which no registry serves: a local campaign's
// landing, with the campaign tag and the landing payload (format in BannerMessage).
package com.batch.android;

import com.batch.android.json.JSONObject;

public class BatchInAppMessage extends BatchMessage
{
    private final String campaignTag;
    private final JSONObject landingPayload;

    public BatchInAppMessage(String campaignTag, JSONObject landingPayload, JSONObject customPayload)
    {
        super(customPayload);
        this.campaignTag = campaignTag;
        this.landingPayload = landingPayload;
    }

    public String getCampaignTag()
    {
        return campaignTag;
    }

    public JSONObject getLandingPayload()
    {
        return landingPayload;
    }
}
