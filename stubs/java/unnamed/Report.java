// Stands in for the crash-reporting SDK's report file set (no registry serves that SDK).
package unnamed;

import java.io.File;
import java.util.Map;

interface Report {
    String getFileName();

    String getIdentifier();

    File getFile();

    File[] getFiles();

    Map<String, String> getHeaders();

    void remove();

    int getType();
}
