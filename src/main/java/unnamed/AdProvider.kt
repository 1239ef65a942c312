/*
 * A config parser that also names the JSON key its ad entries sit under.
 */
package unnamed

interface AdProvider : AdConfigParser {
    fun getType(): String
}
