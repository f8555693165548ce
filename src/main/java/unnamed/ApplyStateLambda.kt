/*
 * Reducer that returns a copy of the monitor view state with only deniedPermissionsCount replaced
 * by the captured count.
 */
package unnamed

internal class ApplyStateLambda(private val response: Int) : Function1<MonitorUiViewState, MonitorUiViewState> {

    override fun invoke(previous: MonitorUiViewState): MonitorUiViewState {
        return previous.copy(
            deniedPermissionsCount     = response
        )
    }

} // ApplyStateLambda
