package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Casts the result to a Play Services Status; the result must be a Status.
 */
public final class PlayServicesResultCallback implements GmsResultCallback {

    @Override
    public final void onResult(GmsResult result) {
        Status status = (Status) result;
        (new Object[1])[0] = status.toString();
    }
}
