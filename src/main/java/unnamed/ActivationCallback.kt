package unnamed

class ActivationCallback(
    private val controller: PolicyRegistry3
) : (Boolean) -> Boolean {
    /**
     * Every call runs the availability check and returns its result.
     */
    override fun invoke(isLicenseValid: Boolean) = controller.checkIsAyyaHardwareManagerAvailableUseCase.isReady()
}
