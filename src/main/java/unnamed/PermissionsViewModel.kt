/*
 * Builds the list of user-dependent permissions that are not granted and feeds it into a view
 * state. Each refresh checks every required permission and emits a reducer into a replaying shared
 * flow. onStartFlow folds those reducers into PermissionsInfoViewState, starting from a default
 * state. Collecting onStartFlow first stops permission polling and then runs a refresh. The denied
 * count is stored in the repository, and pending notifications are cleared when nothing is denied.
 */
package unnamed

import android.content.Context
import android.os.Build
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.notification.NotificationPresenter

class PermissionsViewModel(
    private val notificationPresenter: NotificationPresenter,
    private val getUserDependedPermissionsUseCase: GetUserDependedPermissionsUseCase,
    val startUserDependedPermissionsPollingUseCase: StartUserDependedPermissionsPollingUseCase,
    val stopUserDependedPermissionsPollingUseCase: StopUserDependedPermissionsPollingUseCase,
    private val checkPermissionContractProvider: CheckPermissionContractProvider,
    private val permissionRepository: PermissionRepository,
    private val context: Context
) {
    companion object {
        private const val TAG = "PermissionInfoViewModel"
    }

    /**
     * Replays the latest update to a new collector, with no extra buffer, so emit waits while an
     * active collector has not yet taken the previous update.
     */
    internal val permissionsFlow = MutableSharedFlow<PermissionsStateUpdate>(
        replay = 1,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /**
     * runningFold emits the initial state first, then the state after each reducer is applied.
     */
    val onStartFlow = permissionsFlow.runningFold(PermissionsInfoViewState()) { viewState, reducer ->
        reducer(viewState)
    }.onStart {
        stopUserDependedPermissionsPollingUseCase.stop()
        refreshPermissions()
    }

    fun refreshPermissions() {
        val needDangerousPermissions = getUserDependedPermissionsUseCase.getItems()
        val permissions = mutableListOf<PermissionUiItem>()
        var denied = 0
        needDangerousPermissions.forEach {
            // A check that throws counts as DENIED, so one failing handler does not stop the
            // refresh.
            val containerPermissionState = try {
                checkPermissionContractProvider.getPermissionHandler(it).check(context)
            } catch (e: Throwable) {
                PermissionState.DENIED
            }

            when(containerPermissionState) {
                PermissionState.GRANTED -> {}
                else -> { permissions += PermissionUiItem.PermissionInfo(it, containerPermissionState) ; denied++ }
            }
        }

        // On manufacturers matched by AutostartVendor names, a NoPermission marker and an "Autostart"
        // entry are appended. They do not raise denied.
        if (AutostartVendor.values().any { AutostartVendor.manufacturerName(it).contains(Build.MANUFACTURER) }) {
            permissions += PermissionUiItem.NoPermission
            permissions += listOf(PermissionUiItem.PermissionInfo(PermissionSignature("Autostart")))
        }

        Logger.debug(TAG, "updatePermissions permissionsInfo=$permissions denied=$denied")
        // runBlocking makes refreshPermissions synchronous: the calling thread is blocked until
        // the update has been emitted.
        runBlocking { emitPermissionsInfoUpdate(this@PermissionsViewModel, PermissionUiItemsReducer(permissions)) }

        if (denied == 0) {
            notificationPresenter.clearPending()
        }

        // Example: three required permissions, one GRANTED, one DENIED and one whose check throws,
        // give denied = 2 and two PermissionInfo items, and pending notifications are left alone.
        permissionRepository.state = denied
    }
}
