package unnamed

import ru.nortezo.mcc.monitorui.presentation.model.Stage

/**
 * Defaults are the initial screen: navigation hidden, no denied permissions, export and stage
 * idle.
 */
data class MonitorUiViewState(
    /* [START] Monitor UI navigation */
    val toolbarNavigationVisible: Boolean = false,
    val tabNavigationVisible: Boolean = false,
    /* [END] */

    /* [START] Monitor UI operation state */
    val deniedPermissionsCount: Int = 0,
    val logsExportState: LoadState = LoadState.Idle,
    val stage: Stage = Stage.Idle
    /* [END] */
)
