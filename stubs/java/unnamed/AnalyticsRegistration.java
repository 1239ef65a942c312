// Stands in for the crash-reporting SDK's hook into the measurement library (no registry serves that SDK).
package unnamed;

interface AnalyticsRegistration {
    boolean register();
}
