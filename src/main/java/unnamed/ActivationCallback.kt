/*
 * Ignores its Boolean argument and returns the readiness reported by the controller's use case.
 */
package unnamed

class ActivationCallback(
    private val controller: CommonRestrictionsPreconditions
) : (Boolean) -> Boolean {
    override fun invoke(isLicenseValid: Boolean) = controller.checkIsAyyaHardwareManagerAvailableUseCase.isReady()
}
