/*
 * Holds a shared, mutable list of third-party library entries, a Gson slot, the list's reflective
 * type and a lazily built GsonBuilder. It also reads the raw JSON listing from resources.
 * filterByNames narrows the shared list in place and returns the object for chaining.
 */
package unnamed

import elleria.R

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import elleria.library.model.ThirdLibrary
import java.io.IOException

object ThirdLibraries {

    val thirdLibraries = ArrayList<ThirdLibrary>()

    var gson: Gson? = null
    val libraryListType = ThirdLibraryListType().type

    //region Gson

    val gsonBuilder: GsonBuilder by lazy(GsonBuilderFactory)

    //endregion

    fun filterByNames(libraries: List<String>): ThirdLibraries {
        val lowerCaseLibraryNames = libraries.map { name -> name.toLowerCase().trim() }

        val oldItems = thirdLibraries.map { library -> library.copy() }
        thirdLibraries.clear()

        // Matching ignores case and surrounding whitespace; entries with a null name never match
        // and are dropped.
        thirdLibraries.addAll(oldItems.filter { it.name?.toLowerCase()?.trim() in lowerCaseLibraryNames})

        return this
    }

    fun readLibrariesJson(context: Context): String? {
        try {
            val inputStream = context.resources.openRawResource(R.raw.third_libs)
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            return buffer.toString(charset("UTF-8"))
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }

    }
}
