// Stands in for Firebase Remote Config's FirebaseRemoteConfigFetchException (firebase-config: no registry serves it).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigFetchException extends Exception {
    public FirebaseRemoteConfigFetchException(String message, Throwable cause) {
        super(message, cause);
    }
}
