/*
 * Wires the permissions feature by hand. The repository is built from Knox, monitor, settings and
 * device info. The get use case and the permission checker feed the Scheduler-based polling
 * policy, start and stop use cases wrap that Scheduler, and the view model takes all of these. A
 * dependency must be created before the factory that receives it, and every method returns a new
 * instance.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.notification.NotificationPresenter

class PermissionsModule {

    /**
     * The checker depends only on Knox and device info, so it can be built before the repository.
     */
    fun createCheckPermissionContractProvider(
        knoxInfo: KnoxInfo,
        deviceInfo: DeviceInfo
    ): CheckPermissionContractProvider {
        return PermissionManager(knoxInfo, deviceInfo)
    }

    /**
     * The use case reads through the repository it is given, so it should receive the same
     * repository that the policy and view model get.
     */
    fun createGetUserDependedPermissionsUseCase(
        repository: PermissionRepository
    ): GetUserDependedPermissionsUseCase {
        return ItemsProvider(repository)
    }

    fun createPermissionsPresenter(
        notificationPresenter: NotificationPresenter,
        getUserDependedPermissionsUseCase: GetUserDependedPermissionsUseCase,
        startUserDependedPermissionsPollingUseCase: StartUserDependedPermissionsPollingUseCase,
        stopUserDependedPermissionsPollingUseCase: StopUserDependedPermissionsPollingUseCase,
        checkPermissionContractProvider: CheckPermissionContractProvider,
        permissionRepository: PermissionRepository,
        context: Context
    ): PermissionsViewModel {
        return PermissionsViewModel(
            notificationPresenter,
            getUserDependedPermissionsUseCase,
            startUserDependedPermissionsPollingUseCase,
            stopUserDependedPermissionsPollingUseCase,
            checkPermissionContractProvider,
            permissionRepository,
            context
        )
    }

    /**
     * Build this first, because the get use case, the polling policy and the view model all take a
     * PermissionRepository.
     */
    fun createPermissionRepository(
        knoxInfo: KnoxInfo,
        monitorInfo: MonitorInfo,
        monitorSettingsRepository: MonitorSettingsRepository,
        deviceInfo: DeviceInfo
    ): PermissionRepository {
        return MonitorPermissionsProvider(knoxInfo, monitorInfo, monitorSettingsRepository, deviceInfo)
    }

    /**
     * Standalone: this takes only device info and feeds none of the other factories here.
     */
    fun createDeviceInfoProvider(deviceInfo: DeviceInfo): PresenterFactory {
        return DevicePermissionHandler(deviceInfo)
    }

    fun createStartPollingUseCase(
        userDependedPermissionsPolicy: Scheduler
    ): StartUserDependedPermissionsPollingUseCase {
        return UserPermissionsPolicyWrapper(userDependedPermissionsPolicy)
    }

    /**
     * Stopping only calls stop on the Scheduler given here, so it affects polling only if that is
     * the same instance passed to createStartPollingUseCase.
     */
    fun createStopPollingUseCase(
        userDependedPermissionsPolicy: Scheduler
    ): StopUserDependedPermissionsPollingUseCase {
        return StopUserDependedPermissionsPollingUseCaseImpl(userDependedPermissionsPolicy)
    }

    /**
     * Needs the get use case, the checker and the repository already built, and its result is the
     * Scheduler that both polling use cases take.
     */
    fun createUserDependedPermissionsPolicy(
        context: Context,
        getUserDependedPermissionsUseCase: GetUserDependedPermissionsUseCase,
        checkPermissionContractProvider: CheckPermissionContractProvider,
        permissionRepository: PermissionRepository,
        notificationPresenter: NotificationPresenter
    ): Scheduler {
        return UserDependedPermissionsPolicyImpl(
            context,
            getUserDependedPermissionsUseCase,
            checkPermissionContractProvider,
            permissionRepository,
            notificationPresenter
        )
    }

}
