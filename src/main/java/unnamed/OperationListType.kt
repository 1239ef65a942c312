/*
 * Gson TypeToken that captures ArrayList<Operation>, so JSON arrays can be read into that generic
 * list.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import elleria.library.model.init.Operation

class OperationListType : TypeToken<ArrayList<Operation>>()
