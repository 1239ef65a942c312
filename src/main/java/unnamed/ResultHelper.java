package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

/**
 * Creates an {@link ApiException} from a {@link Status}.
 */
public final class ResultHelper {
  public static ApiException fromStatus(Status status) {
    // Only a status with a resolution yields a ResolvableApiException; any other status yields a
    // plain ApiException.
    if (status.hasResolution()) {
      return new ResolvableApiException(status);
    }
    return new ApiException(status);
  }
}
