package unnamed

/**
 * All behaviour comes from HomeFragment.
 */
class CampaignReceiver : HomeFragment() {

    companion object
}
