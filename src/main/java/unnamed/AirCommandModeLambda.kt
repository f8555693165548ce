package unnamed

class AirCommandModeLambda(
    private val useCase: ScreenLockSupervisor
) : (Boolean) -> Unit {
    override fun invoke(isAllowed: Boolean) {
        // The result of allowAirCommandMode is checked by requireOrThrow with
        // AirCommandModeErrorFactory.
        requireOrThrow(
            useCase.getKioskMode2().allowAirCommandMode(isAllowed),
            AirCommandModeErrorFactory
        )
    }
}
