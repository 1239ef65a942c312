/*
 * An AdTag implementation with no members.
 */
package unnamed

class NoOpAdTag : AdTag
