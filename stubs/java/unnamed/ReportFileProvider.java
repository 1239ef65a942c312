// Stands in for the crash-reporting SDK's source of report files (no registry serves that SDK).
package unnamed;

import java.io.File;

interface ReportFileProvider {
    File[] getReportFiles();

    File[] getAuxiliaryFiles();

    File[] getFilteredFiles();
}
