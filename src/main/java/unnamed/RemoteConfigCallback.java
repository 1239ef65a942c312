package unnamed;

/**
 * Told about remote config fetches; AppHolder is the application's one. The fetch listener keeps it
 * but calls nothing on it.
 */
interface RemoteConfigCallback {
}
