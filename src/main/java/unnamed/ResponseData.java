/*
 * Gson holder for a response's "item", "items" or "resources" field, which LoaderResult.getData
 * reads in that order.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

final class ResponseData<T> {

    @SerializedName("item")
    T item;

    @SerializedName("items")
    T items;

    @SerializedName("resources")
    T resources;
}
