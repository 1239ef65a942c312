package unnamed

/**
 * Stateless holder; instances are only created through the marker constructor.
 */
class ConstantsHolder private constructor() {
    /**
     * The marker value is ignored; it only makes this constructor public while the no-argument one
     * stays private.
     */
    constructor(marker: Byte) : this()
}
