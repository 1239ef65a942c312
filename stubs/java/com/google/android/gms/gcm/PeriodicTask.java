// Stands in for play-services-gcm's PeriodicTask (the GCM Network Manager: no registry serves it).
package com.google.android.gms.gcm;

/** A task run again every period seconds, give or take flex seconds. */
public class PeriodicTask extends Task {
    final long period;
    /**
     * GcmNetworkManager here ignores flex and sets an inexact repeating alarm every period
     * seconds, whereas the GCM Network Manager runs each task within its flex window.
     */
    final long flex;

    PeriodicTask(Builder builder) {
        super(builder);
        this.period = builder.period;
        this.flex = builder.flex;
    }

    public long getPeriod() {
        return period;
    }

    public long getFlex() {
        return flex;
    }

    public static class Builder extends Task.Builder {
        long period = -1;
        long flex = -1;

        public Builder setPeriod(long periodSeconds) {
            this.period = periodSeconds;
            return this;
        }

        public Builder setFlex(long flexSeconds) {
            this.flex = flexSeconds;
            return this;
        }

        @Override
        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        @Override
        public Builder setService(Class<? extends GcmTaskService> service) {
            this.serviceName = service.getName();
            return this;
        }

        @Override
        public Builder setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return this;
        }

        @Override
        public Builder setPersisted(boolean persisted) {
            this.persisted = persisted;
            return this;
        }

        @Override
        public Builder setRequiredNetwork(int requiredNetwork) {
            this.requiredNetwork = requiredNetwork;
            return this;
        }

        @Override
        public Builder setRequiresCharging(boolean requiresCharging) {
            this.requiresCharging = requiresCharging;
            return this;
        }

        @Override
        public PeriodicTask build() {
            if (tag == null || serviceName == null || period <= 0) {
                throw new IllegalArgumentException("A periodic task needs a tag, a service and a period");
            }
            return new PeriodicTask(this);
        }
    }
}
