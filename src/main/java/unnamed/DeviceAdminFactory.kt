/*
 * Builds the device-admin objects. The LifecycleController from createAdminSupervisor, which
 * combines a context, monitor info and event bus, is what the activate and deactivate use cases
 * wrap, so it has to be created first. The AdminApi is built separately from the context, Knox
 * info and monitor info.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.info.domain.MonitorInfo

class DeviceAdminFactory {
    fun createDeviceAdminGateway(adminSupervisor: LifecycleController): ActivateAdminUseCase {
        return ActivateAdminUseCaseImpl(adminSupervisor)
    }

    fun createKnoxPolicyCoordinator(
        context: Context,
        knoxInfo: KnoxInfo,
        monitorInfo: MonitorInfo
    ): AdminApi {
        return DeviceAdminRemovalGuard(context, knoxInfo, monitorInfo)
    }

    fun createAdminSupervisor(
        context: Context,
        monitorInfo: MonitorInfo,
        eventBus: EventBus
    ): LifecycleController {
        return AdminSupervisorImpl(context, monitorInfo, eventBus)
    }

    fun createWifiPolicyGateway(adminSupervisor: LifecycleController): DeactivateAdminUseCase {
        return DeactivateAdminUseCaseImpl(adminSupervisor)
    }
}
