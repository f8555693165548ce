/*
 * Reducer that returns a copy of the MonitorInfoViewState with state replaced by the given result.
 */
package unnamed

class SettingsCopyLambda(private val value: ActionResult) : (MonitorInfoViewState) -> MonitorInfoViewState {

    override fun invoke(previous: MonitorInfoViewState): MonitorInfoViewState {
        return previous.copy(state = value)
    }
}
