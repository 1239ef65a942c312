/*
 * Search result holding a list of programs; NewsAndPersonResult extends it.
 */
package unnamed;

import java.util.ArrayList;

import elleria.library.model.gson.program.ProgramLite;

public class ProgramSearchResult {
    // Liste de programmes
    public ArrayList<ProgramLite> programs;
}
