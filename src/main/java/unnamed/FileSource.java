/*
 * Adapter that exposes a CrashController through ReportFileProvider. It offers the report file
 * list, the raw listing of the auxiliary directory, and a filtered listing of the reports
 * directory.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

final class FileSource
implements ReportFileProvider {
    final CrashController store;

    private FileSource(CrashController crashController) {
        this.store = crashController;
    }

    FileSource(CrashController crashController, byte by) {
        this(crashController);
    }

    @Override
    public final File[] getReportFiles() {
        return this.store.listReportFiles();
    }

    @Override
    public final File[] getAuxiliaryFiles() {
        // File.listFiles returns null when the directory cannot be listed, and that null is passed
        // straight back.
        return this.store.getAuxiliaryDirectory().listFiles();
    }

    @Override
    public final File[] getFilteredFiles() {
        CrashController crashController = this.store;
        FileFilter fileFilter = CrashController.reportFileFilter;
        File file = crashController.getReportsDirectory();
        // The filtered listing goes through normalizeFiles before it is returned.
        return CrashController.normalizeFiles(file.listFiles(fileFilter));
    }
}
