package unnamed

/**
 * The component that hands out the SIM card store.
 */
interface PrefsModule {
    fun getSimCardStore(): SimCardStore
}
