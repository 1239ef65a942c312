/*
 * Exposes ProgramDetailActivity under this package, unchanged.
 */
package elleria.ui.programdetail;

import unnamed.ProgramDetailActivity;

public class ActivityProgramDetail extends ProgramDetailActivity {
}
