package unnamed

class WorkProfileStateUpdater(
    private val scanState: SyncState
) : (SetUpByQrOptionState) -> SetUpByQrOptionState {

    override fun invoke(
        previous: SetUpByQrOptionState
    ): SetUpByQrOptionState {
        // Only scanState is replaced; every other field is carried over from previous.
        return previous.copy(
            scanState = scanState
        )
    }
}
