package unnamed

/**
 * Represents an object that can have its contents scrolled to the top.
 */
interface Scrollable {
    fun scrollToTop()
}
