/*
 * Reducer that copies the QR setup view state and swaps in a new RequiredPermissionState that
 * keeps the previous permission but carries the captured state.
 */
package unnamed

internal class PermissionStateUpdater(private val state: Int) : Function1<SetUpByQrOptionViewState, SetUpByQrOptionViewState> {

    override fun invoke(previous: SetUpByQrOptionViewState): SetUpByQrOptionViewState {
        return previous.copy(
            requiredPermissionState   = RequiredPermissionState(
                permission                   = previous.requiredPermissionState.permission,
                state                        = state
            )
        )
    }

} // PermissionStateUpdater
