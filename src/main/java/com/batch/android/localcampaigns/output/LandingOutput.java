package com.batch.android.localcampaigns.output;

import com.batch.android.BatchInAppMessage;
import com.batch.android.core.Logger;
import com.batch.android.event2.Event2;
import com.batch.android.event2.EventCondition;
import com.batch.android.module.MessagingModule;
import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;

/**
 * In-App local campaign landing output
 */
public class LandingOutput extends EventCondition
{
    /**
     * Constructor
     * @param _rawData
     */
    public LandingOutput(JSONObject _rawData)
    {
        super(_rawData);
    }

    /**
     * Show the landing message of the given campaign
     */
    @Override
    public boolean matches(Event2 event)
    {
        try
        {
            // Builds a fresh JSONObject from the output parameters so the event data added below
            // does not go into the shared params.
            JSONObject landingPayload = new JSONObject(this.params);

            // Put the event data in there, if some
            landingPayload.put("ed", event.data);

            // With no event extras the message gets an empty custom payload rather than null.
            JSONObject customPayload = new JSONObject();
            if (event.extras != null)
            {
                customPayload = new JSONObject(event.extras);
            }

            // Build parameters for the message
            BatchInAppMessage message = new BatchInAppMessage(event.tag, landingPayload, customPayload);

            MessagingModule.getInstance().displayMessage(message);
        }
        catch (JSONException ex)
        {
            // Any JSON failure while copying aborts the display, and false reports that nothing
            // was shown.
            Logger.internal("Local Campaigns - Landing Output: Could not copy custom payload", ex);

            return false;
        }

        // True means the display request was handed to the messaging module, not that the message
        // is visible yet.
        return true;
    }
}
