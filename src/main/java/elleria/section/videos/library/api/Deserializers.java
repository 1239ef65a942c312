package elleria.section.videos.library.api;

import elleria.library.api.DeserializersCommon;

/**
 * Holds no members of its own; the video deserializers reach the shared helpers through this name.
 */
public final class Deserializers extends DeserializersCommon {
}
