/*
 * Carries the ProgramLite type, read through getType, for the parse in JsBridge.showProgram.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import elleria.library.model.gson.program.ProgramLite;

final class ProgramLiteTypeToken extends TypeToken<ProgramLite> {
    final JsBridge bridge;

    ProgramLiteTypeToken(JsBridge bridge) {
        this.bridge = bridge;
    }
}
