/*
 * Fixes the item type of AdInterleavedAdapter to ProgramLite for program list adapters.
 */
package unnamed

import android.app.Activity
import elleria.library.model.gson.program.ProgramLite

abstract class BaseProgramAdapter(activity: Activity) : AdInterleavedAdapter<ProgramLite>(activity)
