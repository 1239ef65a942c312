package unnamed;

/**
 * Request codes of the screens the TV guides start for a result.
 */
public final class Constants {

    /** The custom guide screen, opened from the guide by slot and the guide by channel. */
    public static final int REQUEST_GUIDETV = 1339;

    private Constants() {
    }
}
