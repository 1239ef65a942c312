package unnamed

/**
 * Push segments state shared by the push manager and the screens: the segments the app offers,
 * the known subscription state of each, and the push manager in use.
 */
object PushManager {

    @JvmField
    val segments: MutableList<String> = mutableListOf()

    @JvmField
    val segmentStates: MutableMap<String, Boolean> = mutableMapOf()

    var current: BatchPushManager? = null
}
