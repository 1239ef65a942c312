package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Creates a {@link Result} from a {@link Status}.
 */
public final class ResultHelper {
  public static Result fromStatus(Status status) {
    // Only a status for which a() is true yields a SuccessResult; any other status yields a plain
    // Result.
    if (status.a()) {
      return new SuccessResult(status);
    }
    return new Result(status);
  }
}
