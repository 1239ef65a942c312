/*
 * Captures the generic type ArrayList<ThirdLibrary> so Gson can deserialize the list.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import elleria.library.model.ThirdLibrary

class ThirdLibraryListType : TypeToken<ArrayList<ThirdLibrary>>()
