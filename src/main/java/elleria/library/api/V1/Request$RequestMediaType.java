package elleria.library.api.V1;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only marker annotation; it leaves nothing in the class file or at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Request$RequestMediaType {
}
