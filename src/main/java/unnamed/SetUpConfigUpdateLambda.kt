package unnamed

import ru.nortezo.mcc.usersetup.domain.model.SetUpConfig

internal class SetUpConfigUpdateLambda(
    private val config: SetUpConfig
) : (SetUpByQrOptionViewState) -> SetUpByQrOptionViewState {

    /**
     * Replaces config and resets the scan to stopped; other state fields are kept.
     */
    override fun invoke(previous: SetUpByQrOptionViewState) = previous.copy(
        config = config,
        scanState = SyncState.Stop()
    )
}
