package unnamed;

/**
 * Alert settings share every default and override rule of RecordSettings.
 */
public class AlertSettings extends RecordSettings {

}
