/*
 * Provider registered under "dfp": each entry under that JSON key becomes a DfpAdConfig.
 */
package unnamed

import java.util.ArrayList
import org.json.JSONObject

class DfpAdProvider : AdProvider {

    private val providerType = "dfp"
    val adFormats = ArrayList<String>()

    override fun getType(): String {
        return providerType
    }

    override fun parse(config: JSONObject): AdFactory {
        // optString does not throw on a missing key, unlike getString.
        val type = config.optString("type")
        val adUnitId = config.optString("adUnitId")
        val adFormat = config.optString("adFormat")
        return DfpAdConfig(type, adUnitId, adFormat)
    }
}
