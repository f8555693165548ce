package unnamed

/**
 * The Knox licence the agent needs (the IMEI before Android 10, the KPE policies): the default KPE key, or a corporate
 * one from the monitor config. KnoxLicensePolicyImpl implements it.
 */
interface KnoxLicensePolicy {
    suspend fun activateKpeLicense(kpeKey: String)

    suspend fun deactivateKpeLicense()

    fun isKpeKeyActive(kpeKey: String): Boolean

    fun isKnoxSupported(): Boolean

    suspend fun activateDefaultKpe()

    fun hasDifferentKpeKey(): Boolean

    fun wasKpeKeyActivated(): Boolean

    fun isLicenseBlocked(): Boolean

    fun isDefaultLicenseActive(): Boolean

    fun hasNoActiveLicense(): Boolean
}
