/*
 * Exposes a read-only active flag that implementers report.
 */
package unnamed

interface Activatable {
    val isActive: Boolean
}
