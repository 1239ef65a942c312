// Stands in for the Cast framework's CastOptions (see OptionsProvider): the receiver application id.
package com.google.android.gms.cast.framework;

/**
 * Only the receiver id is held here, while the framework's CastOptions also carries media and
 * session settings.
 */
public class CastOptions {
    private final String receiverApplicationId;

    CastOptions(String receiverApplicationId) {
        this.receiverApplicationId = receiverApplicationId;
    }

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }

    public static final class Builder {
        private String receiverApplicationId;

        public Builder setReceiverApplicationId(String id) {
            receiverApplicationId = id;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(receiverApplicationId);
        }
    }
}
