// Stand-in for Google Play services Nearby Messages (play-services-nearby), which no registry serves:
// filter and strategy of a subscription.
package com.google.android.gms.nearby.messages;

public class SubscribeOptions
{
    public final MessageFilter filter;
    public final Strategy strategy;

    private SubscribeOptions(MessageFilter filter, Strategy strategy)
    {
        this.filter = filter;
        this.strategy = strategy;
    }

    public static class Builder
    {
        private MessageFilter filter;
        private Strategy strategy;

        public Builder setFilter(MessageFilter filter)
        {
            this.filter = filter;
            return this;
        }

        public Builder setStrategy(Strategy strategy)
        {
            this.strategy = strategy;
            return this;
        }

        public SubscribeOptions build()
        {
            return new SubscribeOptions(filter, strategy);
        }
    }
}
