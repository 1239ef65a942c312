// Stands in for the crash-reporting SDK's pinning info (no registry serves that SDK).
package unnamed;

import java.io.InputStream;

interface StreamInfo {
    InputStream openStream();

    String getName();

    String[] getValues();
}
