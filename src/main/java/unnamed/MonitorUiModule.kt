/*
 * Factory methods for the monitor UI layer. One wraps a Context in
 * MonitorRootActivitySupervisorImpl. The other builds a new MonitorUiViewModel from the router,
 * info, repositories and use cases it receives, and keeps no reference to any of them.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.info.domain.MonitorInfo

class MonitorUiModule {

    fun createContextRepository(
        context: Context
    ): MonitorRootActivitySupervisor =
        MonitorRootActivitySupervisorImpl(context)

    fun createMonitorPresenter(
        router: MonitorUiRouter,
        monitorInfo: MonitorInfo,
        monitorExtraInfoRepository: MonitorExtraInfoRepository,
        permissionRepository: PermissionRepository,
        exportLogFilesToDownloadsUseCase: ExportLogFilesController,
        checkIsKnoxMobileEnrollmentUseCase: CheckIsKnoxMobileEnrollmentUseCase,
        initProvisionUseCase: InitProvisionUseCase
    ): MonitorUiViewModel {
        // The arguments are passed by position, so they must follow the constructor's parameter
        // order.
        return MonitorUiViewModel(
            router,
            monitorInfo,
            monitorExtraInfoRepository,
            permissionRepository,
            exportLogFilesToDownloadsUseCase,
            checkIsKnoxMobileEnrollmentUseCase,
            initProvisionUseCase
        )
    }
}
