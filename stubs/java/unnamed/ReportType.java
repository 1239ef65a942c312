// Stands in for the crash-reporting SDK's report kinds (no registry serves that SDK).
package unnamed;

final class ReportType {
    static final int STANDARD = 0;
}
