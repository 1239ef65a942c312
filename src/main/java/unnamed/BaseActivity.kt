package unnamed

/**
 * Adds nothing to MessageActivityBase; it serves as a common base type.
 */
open class BaseActivity : MessageActivityBase()
