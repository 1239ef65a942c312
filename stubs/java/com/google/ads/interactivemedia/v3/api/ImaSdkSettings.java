// Stands in for the IMA SDK's ImaSdkSettings (see player.ContentProgressProvider): kept, not used by the stand-in.
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {
    boolean autoPlayAdBreaks = true;
    boolean debugMode;
    String language = "en";

    public void setAutoPlayAdBreaks(boolean autoPlayAdBreaks) {
        this.autoPlayAdBreaks = autoPlayAdBreaks;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
