/*
 * Decides whether a named report entry is accepted.
 */
package unnamed;

interface ReportFilter {
    public boolean accept(ReportEntry entry);
}
