/*
 * Builds a CrashCore from a sample rate, a report policy, a stream source and a disabled flag.
 */
package unnamed;

public final class ReportBuilder {
    private ReportPolicy reportPolicy;
    private StreamInfoSource reportSender;
    /**
     * A value of -1 marks an unset rate. build turns any negative value into 1.0, so -0.5 also
     * becomes 1.0.
     */
    private float sampleRate = -1.0f;
    public boolean disabled = false;

    public final CrashCore build() {
        if (this.sampleRate < 0.0f) {
            this.sampleRate = 1.0f;
        }
        return new CrashCore(this.sampleRate, this.reportPolicy, this.reportSender, this.disabled);
    }
}
