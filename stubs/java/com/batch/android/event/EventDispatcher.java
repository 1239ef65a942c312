// Stand-in for the Batch SDK's local campaign dispatcher, which no registry serves: hands each
// condition (launch, session, event, region, beacon...) to every local campaign, which fires when
// one of its triggers accepts it. Conditions that come before the first list of campaigns wait
// for it.
package com.batch.android.event;

import com.batch.android.localcampaigns.condition.Condition;
import com.batch.android.localcampaigns.model.LocalCampaignsResponse;

import java.util.ArrayList;
import java.util.List;

public final class EventDispatcher
{
    private static final EventDispatcher instance = new EventDispatcher();

    private List<LocalCampaignsResponse.Campaign> campaigns;
    private final List<Condition> waiting = new ArrayList<>();

    public static EventDispatcher getInstance()
    {
        return instance;
    }

    public void setCampaigns(List<LocalCampaignsResponse.Campaign> campaigns)
    {
        List<Condition> pending;
        synchronized (this) {
            this.campaigns = new ArrayList<>(campaigns);
            pending = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Condition condition : pending) {
            dispatch(condition);
        }
    }

    public void dispatch(Condition condition)
    {
        List<LocalCampaignsResponse.Campaign> current;
        synchronized (this) {
            if (campaigns == null) {
                waiting.add(condition);
                return;
            }
            current = campaigns;
        }
        for (LocalCampaignsResponse.Campaign campaign : current) {
            campaign.evaluate(condition);
        }
    }
}
