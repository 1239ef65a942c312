/*
 * Carries the generic type ArrayList<ProgramLite>, fixed in the class signature, so that getType
 * returns the full parameterized type for parsing a program list.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import elleria.library.model.gson.program.ProgramLite;
import elleria.section.star.library.api.Deserializers.PersonDetailDeserializer;

public final class ProgramListTypeToken extends TypeToken<ArrayList<ProgramLite>> {
    final PersonDetailDeserializer deserializer;

    public ProgramListTypeToken(PersonDetailDeserializer deserializer) {
        this.deserializer = deserializer;
    }
}
