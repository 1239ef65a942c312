package unnamed;

/**
 * Base of the date helpers (DateFormatter); the shared formatting lives in the subclass.
 */
public class DateHelper {
}
