/*
 * Receives a Play services result and treats it as a Status, casting it and building its string
 * form; a result that is not a Status fails the cast.
 */
package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class PlayServicesResultCallback implements ResultCallback {

    @Override
    public final void onResult(Result result) {
        Status status = (Status) result;
        (new Object[1])[0] = status.toString();
    }
}
