/*
 * Toggles the edge-screen setting through the supervisor's kiosk mode. The result of
 * allowEdgeScreen goes to AppUtils.requireOrThrow, with EdgeScreenErrorProvider as the exception
 * source.
 */
package unnamed

/**
 * Обработчик переключения настройки allowEdgeScreen.
 */
internal class AllowEdgeScreenAction(
    private val presenter: ScreenLockSupervisor,
) : (Boolean) -> Unit {

    override operator fun invoke(option: Boolean) {
        // Mask 31 is 0b11111, so one call applies the option to all five low bits at once.
        AppUtils.requireOrThrow(
            condition = presenter.kioskMode.allowEdgeScreen(
                // Маска функций edge-экрана.
                31,
                option,
            ),
            exceptionProducer = EdgeScreenErrorProvider,
        )
    }

}
