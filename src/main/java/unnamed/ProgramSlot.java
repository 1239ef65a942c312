package unnamed;

import elleria.library.model.gson.program.ProgramLite;

/**
 * Une émission d'une grille TV
 */
public final class ProgramSlot {
    public int SlotHour;
    public ProgramLite program;
}
