package unnamed

/** Reports the Knox licence's activation and its activation and validation errors as universal events. */
interface LicenseEventRepository {

    fun registerLicenseActivation()

    fun registerLicenseActivationError(th: Throwable)

    fun registerLicenseValidationError(th: Throwable)
}
