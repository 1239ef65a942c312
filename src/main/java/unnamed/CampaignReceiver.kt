package unnamed

/**
 * All behaviour comes from BaseCampaignReceiver.
 */
class CampaignReceiver : BaseCampaignReceiver() {

    companion object
}
