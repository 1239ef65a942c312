/*
 * Immutable pair of a name and the Report it refers to.
 */
package unnamed;

final class ReportEntry {
    public final String name;
    public final Report report;

    public ReportEntry(String name, Report report) {
        this.name = name;
        this.report = report;
    }
}
