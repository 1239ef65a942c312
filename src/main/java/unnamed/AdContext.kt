/*
 * Carries optional identifiers and extra key-value pairs describing where an ad appears, exposed
 * only through toString.
 */
package unnamed

internal class AdContext(private val adId: String?,
                         private val adPath: String?,
                         private val adTitle: String?,
                         private val adSection: String?,
                         private val adTypeHP: Boolean,
                         private val adOtherContext: Array<Pair<String, String>>?) : AdContextInfo {

    /**
     * Null fields print as "null"; adOtherContext prints the array's identity form, not its pairs.
     */
    override fun toString(): String {
        return "AdContext: {" +
                "adId=" + adId +
                ", adPath=" + adPath +
                ", adTitle=" + adTitle +
                ", adSection=" + adSection +
                ", adTypeHP=" + adTypeHP +
                ", adOtherContext=" + adOtherContext + "}"
    }

}
