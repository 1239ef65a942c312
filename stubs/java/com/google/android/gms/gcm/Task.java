// Stands in for play-services-gcm's Task (the GCM Network Manager: no registry serves it).
package com.google.android.gms.gcm;

/** A task for GcmNetworkManager: which service runs it, under which tag. */
public abstract class Task {
    public static final int NETWORK_STATE_CONNECTED = 0;
    public static final int NETWORK_STATE_UNMETERED = 1;
    public static final int NETWORK_STATE_ANY = 2;

    final String tag;
    final String serviceName;
    /**
     * GcmNetworkManager.schedule reads none of these four, so network and charging needs go
     * unchecked and alarms don't survive a reboot, unlike the GCM Network Manager.
     */
    final boolean updateCurrent;
    final boolean persisted;
    final int requiredNetwork;
    final boolean requiresCharging;

    Task(Builder builder) {
        this.tag = builder.tag;
        this.serviceName = builder.serviceName;
        this.updateCurrent = builder.updateCurrent;
        this.persisted = builder.persisted;
        this.requiredNetwork = builder.requiredNetwork;
        this.requiresCharging = builder.requiresCharging;
    }

    public String getTag() {
        return tag;
    }

    public String getServiceName() {
        return serviceName;
    }

    public abstract static class Builder {
        String tag;
        String serviceName;
        boolean updateCurrent;
        boolean persisted;
        int requiredNetwork = NETWORK_STATE_CONNECTED;
        boolean requiresCharging;

        public abstract Builder setTag(String tag);

        public abstract Builder setService(Class<? extends GcmTaskService> service);

        public abstract Builder setUpdateCurrent(boolean updateCurrent);

        public abstract Builder setPersisted(boolean persisted);

        public abstract Builder setRequiredNetwork(int requiredNetwork);

        public abstract Builder setRequiresCharging(boolean requiresCharging);

        public abstract Task build();
    }
}
