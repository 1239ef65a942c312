// Stands in for the Brightcove player SDK's DeliveryType (no registry serves the SDK); toString()
// gives the MIME type of the delivery.
package com.brightcove.player.model;

public enum DeliveryType {
    HLS("application/x-mpegURL"),
    MP4("video/mp4"),
    UNKNOWN("video/*");

    private final String mimeType;

    DeliveryType(String mimeType) {
        this.mimeType = mimeType;
    }

    public static DeliveryType fromMimeType(String mimeType) {
        for (DeliveryType type : values()) {
            if (type.mimeType.equalsIgnoreCase(mimeType)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return mimeType;
    }
}
