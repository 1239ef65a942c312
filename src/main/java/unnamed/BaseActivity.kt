package unnamed

/**
 * Adds nothing to BaseRevealActivity; it serves as a common base type.
 */
open class BaseActivity : BaseRevealActivity()
