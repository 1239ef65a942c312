// Stands in for the crash-reporting SDK's builder of the reporting kit (no registry serves that SDK).
package unnamed;

public final class LoggerBuilder {
    public CrashCore core;
    public ReportBuilder coreBuilder;
    public EventsKit eventsKit;
    public UpdatesKit updatesKit;
}
