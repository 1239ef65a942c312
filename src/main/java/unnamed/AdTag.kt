/*
 * Marker type with no members; NoOpAdTag implements it.
 */
package unnamed

interface AdTag
