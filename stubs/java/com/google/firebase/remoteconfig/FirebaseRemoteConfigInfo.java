// Stands in for Firebase Remote Config's FirebaseRemoteConfigInfo (firebase-config: no registry serves it).
package com.google.firebase.remoteconfig;

/**
 * Firebase's version is an interface that also has getLastFetchStatus.
 */
public class FirebaseRemoteConfigInfo {
    private final long fetchTimeMillis;
    private final FirebaseRemoteConfigSettings configSettings;

    FirebaseRemoteConfigInfo(long fetchTimeMillis, FirebaseRemoteConfigSettings configSettings) {
        this.fetchTimeMillis = fetchTimeMillis;
        this.configSettings = configSettings;
    }

    public long getFetchTimeMillis() {
        return fetchTimeMillis;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return configSettings;
    }
}
