/*
 * Orders ChannelLite items by ascending channel number within the package given at construction,
 * as returned by getCanalForPackageId.
 */
package unnamed;

import java.util.Comparator;

import elleria.library.model.gson.channel.ChannelLite;

/**
 * Trie les ChannelLite selon leur canal dans un channelPackage
 */
public final class ChannelPackageComparator implements Comparator<ChannelLite> {
    final int packageId;

    public ChannelPackageComparator(int packageId) {
        this.packageId = packageId;
    }

    @Override
    public final int compare(ChannelLite channel, ChannelLite otherChannel) {
        int canalForPackageId = channel.getCanalForPackageId(this.packageId);
        int otherCanalForPackageId = otherChannel.getCanalForPackageId(this.packageId);
        // Compares rather than subtracts, so any two int values give -1, 0 or 1; e.g. 4 vs 12
        // gives -1.
        return canalForPackageId > otherCanalForPackageId ? 1 : canalForPackageId == otherCanalForPackageId ? 0 : -1;
    }
}
