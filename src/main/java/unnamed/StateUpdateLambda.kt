/*
 * Copies the kiosk view state with mode as the battery level and enabled as the charging flag; a
 * null status bar stays null.
 */
package unnamed

internal class StateUpdateLambda(
	private val mode: Int,
	private val enabled: Boolean,
) : (MultiAppKioskViewState) -> MultiAppKioskViewState {

	override fun invoke(previous: MultiAppKioskViewState) =
		previous.copy(
			statusBarState = previous.statusBarState?.copy(
				batteryLevel = mode,
				batteryIsCharging = enabled,
			)
		)
}
