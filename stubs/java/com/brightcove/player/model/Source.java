// Stands in for the Brightcove player SDK's Source (no registry serves the SDK): one rendition of a video.
package com.brightcove.player.model;

public class Source {
    private final String url;
    private final Integer bitRate;

    public Source(String url, Integer bitRate) {
        this.url = url;
        this.bitRate = bitRate;
    }

    public String getUrl() {
        return url;
    }

    /** The average bit rate in bit/s; 0 when the answer gave none (adaptive streams). */
    public Integer getBitRate() {
        return bitRate;
    }
}
