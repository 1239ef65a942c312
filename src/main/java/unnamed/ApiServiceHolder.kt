package unnamed

import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the Gson set-up every section adds its deserializers to, and the Retrofit instances built
 * on it: one for the listings and account API, one for the content API. Deserializers must be
 * registered before the first call to [gson], [retrofit] or [apiPrismaRetrofit2].
 */
class ApiServiceHolder(
    private val okHttpClient: OkHttpClient,
    private val listingsUrl: String,
    private val contentUrl: String
) {

    private val gsonBuilder by lazy(GsonBuilderFactory)

    /** The Gson of the app, with every registered deserializer. */
    val gson: Gson by lazy { gsonBuilder.create() }

    /** Listings and account API. */
    val retrofit: Retrofit by lazy { build(listingsUrl) }

    /** Content API: program details, news, videos, people. */
    val apiPrismaRetrofit2: Retrofit by lazy { build(contentUrl) }

    fun registerTypeAdapter(type: Type, typeAdapter: Any): ApiServiceHolder {
        gsonBuilder.registerTypeAdapter(type, typeAdapter)
        return this
    }

    private fun build(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
}
