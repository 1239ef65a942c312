package elleria.library.model.init;

import android.content.Context;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import unnamed.DeviceType;
import unnamed.DeviceType2;
import unnamed.FeatureFlags2;
import unnamed.FilterNavigation;
import unnamed.SessionLogout;

/**
 * A filter passes when the current value for its Type is one of Conditions; DependFilter is
 * checked before this filter's own fail action.
 */
@Keep
public abstract class NavigationCommon$FilterCommon {


    @SerializedName("type")
    public String Type;

    @SerializedName("conditions")
    public String[] Conditions;

    @SerializedName("fail_action")
    public NavigationCommon$FilterCommon$FailAction FailAction;

    @SerializedName("depend_filter")
    public FilterNavigation DependFilter;

    /**
     * Returns null when conditions pass; otherwise the deepest unresolved dependency's fail action
     * wins over this filter's own.
     */
    public NavigationCommon$FilterCommon$FailAction getFailActionIfNeeded(Context cxt){

        if(conditionAreRespected(cxt))
            return null;

        //search recursively the first depend that need to be solve
        if(DependFilter != null) {

            NavigationCommon$FilterCommon$FailAction result = DependFilter.getFailActionIfNeeded(cxt);

            if(result != null)
                return result;
        }

        //if all depends are ok, return the filter failaction, if any
        if(FailAction != null)
            return FailAction;


        //not need to resolve something
        return null;
    }

    /**
     * True when the item can be shown or reached: every dependency resolves and this filter either
     * passes or has a fail action to send the user to.
     */
    public boolean hasResolution(Context cxt){

        //if one depend is not solved, current value will not be accessible
        if(DependFilter != null && !DependFilter.hasResolution(cxt))
            return false;

        //if fail action is filed, we can go to the appropriate screen to solve conditions
        if(FailAction != null)
            return true;

        //all depend (if not null) have resolve and no fail action, check if condition are met
        return conditionAreRespected(cxt);
    }

    private boolean conditionAreRespected(Context cxt){

        //no condition, return true
        if(Conditions == null || Conditions.length == 0)
            return true;

        String currentValue = getValuesForType(cxt);

        //can't compute the value so not ok by default
        if(currentValue == null)
            return false;

        //if condition list doesn't contains current value, they are not ok
        if(!Arrays.asList(Conditions).contains(currentValue))
            return false;

        return true;
    }

    /**
     * Maps Type to a value to compare with Conditions; an unknown type or device gives null, which
     * fails any non-empty condition list. A null Type throws in the switch.
     */
    public String getValuesForType(Context cxt){

        switch (Type){
            case "account":
                return SessionLogout.getInstance(cxt).isConnected() ? "connected" : "disconnected" ;

            case "premium":
                return FeatureFlags2.isPremium() ? "active" : "inactive" ;

            case "device":

                DeviceType2 deviceType = DeviceType.getDeviceType(cxt);

                switch (deviceType){
                    case Smartphone:
                        return "smartphone";

                    case Tab_7:
                        return "tablet_small";

                    case Tab_10:
                    case Tab_9:
                        return "tablet_large";

                    default:
                        return null;
                }
        }

        return null;
    }
}
