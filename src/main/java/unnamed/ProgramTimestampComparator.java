/*
 * Orders ProgramLite items by ascending Timestamp, earliest first.
 */
package unnamed;

import java.util.Comparator;

import elleria.library.model.gson.program.ProgramLite;

/**
 * Trie les programLite suivant le timestamp
 */
public final class ProgramTimestampComparator implements Comparator<ProgramLite> {

    @Override
    public final int compare(ProgramLite programLite1, ProgramLite programLite2) {
        long timeStamp1 = programLite1.Timestamp;
        long timeStamp2 = programLite2.Timestamp;
        // E.g. 100 vs 200 returns -1, so the 100 program sorts first; equal timestamps return 0.
        return timeStamp1 > timeStamp2 ? 1 : timeStamp1 == timeStamp2 ? 0 : -1;
    }

}
