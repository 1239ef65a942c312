/*
 * Turns one ad entry's JSON into a factory that builds that ad later.
 */
package unnamed

import org.json.JSONObject

interface AdConfigParser {
    fun parse(config: JSONObject): AdFactory
}
