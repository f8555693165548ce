/*
 * Forwards the flag to kioskMode.allowAirViewMode and passes its result, with
 * AirViewModeIllegalState, to AppUtils.requireOrThrow.
 */
package unnamed

internal class AirViewModeToggle(private val adminHolder: ScreenLockSupervisor) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        AppUtils.requireOrThrow(
            adminHolder.kioskMode.allowAirViewMode(enabled),
            AirViewModeIllegalState
        )
    }
}
