// Stands in for the crash-reporting SDK's headers sent with every report (no registry serves that SDK).
package unnamed;

import java.util.Collections;
import java.util.Map;

final class ReportDefaults {
    static final Map<String, String> defaultHeaders = Collections.singletonMap("X-Report-Format", "proto");
}
