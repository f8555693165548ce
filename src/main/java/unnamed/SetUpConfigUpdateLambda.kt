package unnamed

import ru.nortezo.mcc.usersetup.domain.model.SetUpConfig

internal class SetUpConfigUpdateLambda(
    private val config: SetUpConfig
) : (SetUpByQrOptionState) -> SetUpByQrOptionState {

    /**
     * Replaces config and resets sync to stopped; other state fields are kept.
     */
    override fun invoke(previous: SetUpByQrOptionState) = previous.copy(
        config = config,
        syncState = SyncState.Stop()
    )
}
