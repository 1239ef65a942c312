package unnamed

/**
 * Event handler an ad may be given next to its load callback; it declares no members.
 */
interface AdEventHandler
