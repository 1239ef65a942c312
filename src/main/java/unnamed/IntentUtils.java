package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Whether an intent can be started on this device.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    public static boolean canResolve(Intent intent, Context context) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
