package unnamed;

import java.util.ArrayList;

import elleria.library.model.gson.program.ProgramLite;

/**
 * Holder of a program list, extended by richer results.
 */
public class ProgramListHolder2 {
    // Liste de programmes
    public ArrayList<ProgramLite> programs;
}
