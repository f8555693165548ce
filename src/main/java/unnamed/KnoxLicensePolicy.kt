package unnamed

/**
 * The Knox licence the agent needs to read protected identifiers (the IMEI before Android 10).
 */
interface KnoxLicensePolicy {
    fun isLicenseActive(): Boolean

    suspend fun activateLicense()
}
