package unnamed;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's background services: each handles the intents it is started with, one at a
 * time, off the main thread.
 */
public abstract class BaseIntentService extends IntentService {

    public BaseIntentService() {
        super("BaseIntentService");
    }

    /**
     * Starts the service with the extras of the given intent.
     */
    public static void start(Context context, Class<? extends BaseIntentService> service, int requestCode, Intent intent) {
        intent.setClass(context, service);
        context.startService(intent);
    }
}
