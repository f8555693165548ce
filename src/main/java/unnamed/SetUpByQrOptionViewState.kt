/*
 * Immutable state for the QR setup option: the required-permission state, the setup config (null
 * by default) and a scan state that starts as Idle.
 */
package unnamed

import ru.nortezo.mcc.usersetup.domain.model.SetUpConfig

data class SetUpByQrOptionViewState(
    val requiredPermissionState: RequiredPermissionState = RequiredPermissionState(),
    val config: SetUpConfig? = null,
    val scanState: SyncState = SyncState.Idle,
)
