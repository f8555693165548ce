package unnamed

/**
 * The component that hands out the SIM card store and the telephony config.
 */
interface PrefsModule {
    fun getSimCardStore(): SimCardStore

    fun getTelephonyConfigRepository(): TelephonyConfigRepository
}
