package unnamed

/**
 * Listener the app may give the ad settings for the ad manager's life cycle; it declares no
 * members.
 */
interface AdLifecycleListener
