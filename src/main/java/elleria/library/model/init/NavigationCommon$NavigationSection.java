package elleria.library.model.init;

import android.content.Context;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A navigation section with its menu groups and theme.
 */
@Keep
public class NavigationCommon$NavigationSection {

    @SerializedName("menu")
    public ArrayList<NavigationCommon$MenuGroup> Menu;

    @SerializedName("theme")
    public NavigationCommon$Theme Theme;


    /**
     * Case-insensitive search through top-level items and one level of sub-items; a sub-item is
     * found only if its parent is visible too. Menu and each group's Items must not be null.
     */
    public NavigationCommon$MenuItem findMenuItem(Context cxt, String id){

        NavigationCommon$MenuItem res = null;

        for(NavigationCommon$MenuGroup group : Menu){

            for(NavigationCommon$MenuItem item : group.Items){

                if(item.isVisible(cxt)) {

                    if (id.equalsIgnoreCase(item.Id)) {
                        res = item;
                        break;
                    }

                    if (item.Items != null) {

                        for (NavigationCommon$MenuItem sublink : item.Items) {

                            if (id.equalsIgnoreCase(sublink.Id)) {

                                if(sublink.isVisible(cxt)) {

                                    // Records the parent so the caller knows which top-level entry
                                    // holds the sub-item.
                                    sublink.parentSectionId = item.Id;
                                    res = sublink;
                                    break;

                                }
                            }
                        }
                    }
                }

                //if menu is found, break
                if(res != null)
                    break;
            }

            //if menu is found, break
            if(res != null)
                break;
        }

        return res;
    }

}
