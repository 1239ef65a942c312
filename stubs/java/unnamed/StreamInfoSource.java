// Stands in for the crash-reporting SDK's pinning info provider (key store stream, its password, the pins) (no registry serves that SDK).
package unnamed;

import java.io.InputStream;

interface StreamInfoSource {
    InputStream openStream();

    String getName();

    String[] getValues();
}
