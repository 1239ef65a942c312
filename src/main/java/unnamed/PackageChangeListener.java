package unnamed;

/**
 * Hears the channel package picked in a ViewPackageDdl.
 */
public interface PackageChangeListener {

    /**
     * @param packageId sort order of the picked package: -1 for the favourite channels, -2 for the
     *                  default package, else the package's own sort order
     */
    void onPackageChanged(int packageId);
}
