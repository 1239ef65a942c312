/*
 * Gson model that pairs a drawer item identifier with the list of section ids tied to it.
 */
package elleria.library.model.gson;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class DrawerBadgedItems {
    @SerializedName("identifier")
    public String Identifier;
    @SerializedName("sectionIds")
    public ArrayList<String> SectionsIds;
}
