package unnamed

class ProgramAlertSettings {

    /**
     * Timestamp of the diffusion we want to be alerted for.
     */
    @JvmField var timestamp: Int = 0

    /**
     * Number of minutes before the diffusion start we want to receive alert.
     */
    @JvmField var offsetMinutes: Int = 0

    /**
     * Number of times after the notification will be shown for reminder.
     */
    @JvmField var count: Int = 0

    /**
     * Bit flags for the alert; their meaning is set by callers.
     */
    @JvmField var flags: Int = 0

    /**
     * If set to true, alert is active.
     */
    @JvmField var enabled: Boolean = false

    companion object
}
