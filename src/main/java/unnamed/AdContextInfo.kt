/*
 * Marker type with no members, implemented by AdContext.
 */
package unnamed

interface AdContextInfo
