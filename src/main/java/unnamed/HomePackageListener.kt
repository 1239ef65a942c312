package unnamed

import elleria.ui.other.view.ViewPackageDdl

/**
 * The home's channel package filter: a package picked in the filter drawer reloads the home's
 * pages for that package.
 */
class HomePackageListener(private val home: HomeFragment) : PackageChangeListener {

    fun attach(picker: ViewPackageDdl) {
        picker.setOnPackageChangeListener(this)
        picker.setSelectedPackage(home.packageId)
    }

    override fun onPackageChanged(packageId: Int) {
        if (packageId != home.packageId) {
            home.packageId = packageId
            HomeFragment.refreshAdapter(home)
        }
    }
}
