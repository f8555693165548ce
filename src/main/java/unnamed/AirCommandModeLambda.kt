/*
 * Passes the kiosk mode's result for allowing or blocking air command mode to
 * AppUtils.requireOrThrow, with AirCommandModeErrorFactory as the error source.
 */
package unnamed

class AirCommandModeLambda(
    private val useCase: ScreenLockSupervisor
) : (Boolean) -> Unit {
    override fun invoke(isAllowed: Boolean) {
        AppUtils.requireOrThrow(
            useCase.kioskMode.allowAirCommandMode(isAllowed),
            AirCommandModeErrorFactory
        )
    }
}
