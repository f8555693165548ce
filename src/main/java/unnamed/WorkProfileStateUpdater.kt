/*
 * Reducer that replaces only the scan state and copies every other field of the previous view
 * state.
 */
package unnamed

class WorkProfileStateUpdater(
    private val scanState: SyncState
) : (SetUpByQrOptionViewState) -> SetUpByQrOptionViewState {

    override fun invoke(
        previous: SetUpByQrOptionViewState
    ): SetUpByQrOptionViewState {
        return previous.copy(
            scanState = scanState
        )
    }
}
