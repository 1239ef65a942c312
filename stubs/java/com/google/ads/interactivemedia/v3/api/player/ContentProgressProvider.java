// Stands in for the IMA SDK's ContentProgressProvider (interactivemedia: its ad logic runs in a WebView
// that loads the SDK's script from its own host, which never answers under Robolectric).
package com.google.ads.interactivemedia.v3.api.player;

public interface ContentProgressProvider {
    VideoProgressUpdate getContentProgress();
}
