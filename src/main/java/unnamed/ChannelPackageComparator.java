package unnamed;

import java.util.Comparator;

import elleria.library.model.gson.channel.ChannelLite;

/**
 * Trie les ChannelLite selon leur canal dans un channelPackage
 */
public final class ChannelPackageComparator implements Comparator<ChannelLite> {
    final int packageId;

    public ChannelPackageComparator(int pi) {
        this.packageId = pi;
    }

    @Override
    public final int compare(ChannelLite od, ChannelLite od2) {
        int canalForPackageId = od.getCanalForPackageId(this.packageId);
        int canalForPackageId2 = od2.getCanalForPackageId(this.packageId);
        // Explicit comparison avoids the overflow that subtracting two ints could cause.
        return canalForPackageId > canalForPackageId2 ? 1 : canalForPackageId == canalForPackageId2 ? 0 : -1;
    }
}
