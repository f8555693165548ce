package unnamed

class ActivationCallback(
    private val controller: PolicyRegistry3
) : (Boolean) -> Any {
    /**
     * Every call runs the availability check and returns its result.
     */
    override fun invoke(isLicenseValid: Boolean) = controller.checkAvailabilityUseCase.execute()
}
