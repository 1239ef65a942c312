/*
 * Report made of a group of files under one identifier, where the first file stands for the whole
 * report. Its headers start as a per-instance copy of ReportDefaults.defaultHeaders and are handed
 * out read-only.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class ReportFiles
implements Report {
    private final File[] files;
    private final Map<String, String> customMeta;
    private final String reportId;

    public ReportFiles(String reportId, File[] files) {
        this.files = files;
        this.customMeta = new HashMap<String, String>(ReportDefaults.defaultHeaders);
        this.reportId = reportId;
    }

    /**
     * Requires a non-empty files array, because index 0 is the primary file here and in getFile.
     */
    @Override
    public final String getFileName() {
        return this.files[0].getName();
    }

    @Override
    public final String getIdentifier() {
        return this.reportId;
    }

    @Override
    public final File getFile() {
        return this.files[0];
    }

    @Override
    public final File[] getFiles() {
        return this.files;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return Collections.unmodifiableMap(this.customMeta);
    }

    @Override
    public final void remove() {
        // Deletes every file in turn, ignoring the result of each delete.
        for (File file : this.files) {
            new StringBuilder().append("Removing invalid report file at ").append(file.getPath()).toString();
            file.delete();
        }
    }

    @Override
    public final int getType() {
        return ReportType.STANDARD;
    }
}
