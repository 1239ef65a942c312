package unnamed

class ProgramAlertSettings {

    /**
     * Timestamp of the diffusion we want to be alerted for.
     */
    var timestamp: Int = 0

    /**
     * Number of minutes before the diffusion start we want to receive alert.
     */
    var offsetMinutes: Int = 0

    /**
     * Number of times after the notification will be shown for reminder.
     */
    var count: Int = 0

    /**
     * Bit flags for the alert; their meaning is set by callers.
     */
    var flags: Int = 0

    /**
     * If set to true, alert is active.
     */
    var enabled: Boolean = false

    companion object
}
