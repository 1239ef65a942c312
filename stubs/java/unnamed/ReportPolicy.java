// Stands in for the crash-reporting SDK's crash listener (ReportBuilder's listener; the kit's default needs no members) (no registry serves that SDK).
package unnamed;

interface ReportPolicy {
}
