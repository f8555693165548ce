package unnamed

/**
 * The Knox licence calls (KPE and the legacy ELM licence) and the streams of their results, as
 * KnoxLicenseServiceImpl makes them on the Knox SDK. A listener gets null for a success and the
 * error otherwise.
 */
interface KnoxLicenseApi {

    fun isLegacyLicenseRequired(): Boolean

    fun isKpeSupported(): Boolean

    suspend fun activateLegacyLicense(key: String)

    suspend fun activateKpe(key: String)

    suspend fun deactivateKpe(key: String)

    fun observeLicenseActivation(listener: ((Throwable?) -> Unit)?)

    fun observeLicenseDeactivation(listener: ((Throwable?) -> Unit)?)

    fun observeLicenseValidation(listener: ((Throwable?) -> Unit)?)

    fun observeLegacyLicenseActivation(listener: ((Throwable?) -> Unit)?)

    fun observeLegacyLicenseValidation(listener: ((Throwable?) -> Unit)?)
}
