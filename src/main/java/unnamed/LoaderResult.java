package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Response whose "data" object holds a single item, a list of items or a list of resources.
 *
 * @param <T> content type
 */
public final class LoaderResult<T> {

    public boolean success = false;

    @SerializedName("data")
    private ResponseData<T> container = null;

    public int statusCode = -1;

    /**
     * True only when the success flag is set and at least one of item, items or resources was
     * present.
     */
    public final boolean isSuccessful() {
        return success && getData() != null;
    }

    /**
     * Returns the first non-null of item, items, resources, in that order; null when the data
     * object is missing.
     */
    public final T getData() {
        if (container == null) {
            return null;
        }
        if (container.item != null) {
            return container.item;
        }
        if (container.items != null) {
            return container.items;
        }
        if (container.resources != null) {
            return container.resources;
        }
        return null;
    }

}
