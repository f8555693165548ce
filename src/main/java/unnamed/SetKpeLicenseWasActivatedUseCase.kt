package unnamed

/**
 * Records whether a KPE licence has been activated on this device (implemented by [KnoxLicenseWriter]).
 */
interface SetKpeLicenseWasActivatedUseCase {
    fun execute(activated: Boolean)
}
