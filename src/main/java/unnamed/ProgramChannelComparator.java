package unnamed;

import java.util.Comparator;

import elleria.library.model.gson.program.ProgramLite;

/**
 * Trie les programLite selon le canal de leur chaîne pour le packageId donné
 */
public final class ProgramChannelComparator implements Comparator<ProgramLite> {

    final int packageId;

    public ProgramChannelComparator(int packageId) {
        this.packageId = packageId;
    }

    @Override
    public final int compare(ProgramLite odc, ProgramLite otherOdc) {
        int canal1 = odc.Channel.getCanalForPackageId(this.packageId);
        int canal2 = otherOdc.Channel.getCanalForPackageId(this.packageId);
        // Ascending channel number; explicit comparison avoids int subtraction overflow.
        return canal1 > canal2 ? 1 : canal1 == canal2 ? 0 : -1;
    }

}
