package unnamed;

/**
 * Alert settings share every default and override rule of RecordSettings.
 */
public class AlertSettings extends RecordSettings {

    /**
     * MD5 of the password typed at login; the account payload itself does not carry it.
     */
    public String passMd5;
}
