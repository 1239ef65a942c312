// Stands in for the Brightcove player SDK's BrightcoveMediaController (no registry serves the SDK);
// the app only passes null of this type, to take the controller off the player view.
package com.brightcove.player.mediacontroller;

public class BrightcoveMediaController {
}
