/*
 * Wires the provisioning objects together by hand. Each create method calls one constructor with
 * the arguments it is given and returns the result under an interface type. The module has no
 * fields, so every call makes a new instance, and the caller decides which instances are shared.
 * The factories feed each other: the three finalize use cases go into
 * createStartProvisionFlowUseCase, and that result plus createMaybeSaveKmeConfigToAdminExtrasTask
 * go into createProvisionInteractor. That Interactor then goes into createPreProvisionStateSource
 * and createPreProvisionPhaseHandler, so each dependency must be built before the factory that
 * consumes it.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.log.domain.logger.Logger

/**
 * Has no constructor parameters or state, so one instance can serve any number of calls in any
 * order, and each result depends only on the arguments.
 */
class ProvisioningModule {

    /**
     * GrayScreenPresenter is taken by many factories here, including the admin, battery, overlay,
     * write-settings, files-access, usage-stats and unknown-apps ones; whether they all receive
     * one shared instance is up to the caller.
     */
    fun createAdminPolicy(
        logger: Logger,
        adminApi: AdminApi,
        presenter: GrayScreenPresenter,
    ): AdminPolicy = DeviceAdminManager(logger, adminApi, presenter)

    /**
     * The five arguments pass through in their declared order, and the result is what
     * createProvisionInteractor takes as adjustManagementStrategyUseCase.
     */
    fun createAdjustManagementStrategyUseCase(
        monitorInfo: MonitorInfo,
        knoxInfo: KnoxInfo,
        deviceInfo: DeviceInfo,
        monitorConfigRepository: MonitorConfigRepository,
        monitorSettingsRepository: MonitorSettingsRepository,
    ): AdjustManagementStrategyUseCase = AdjustManagementStrategyUseCaseImpl(
        monitorInfo,
        knoxInfo,
        deviceInfo,
        monitorConfigRepository,
        monitorSettingsRepository,
    )

    /**
     * The result is typed as LogWriter, not a battery type. LogWriter is the type that
     * createManagedDeviceCoordinator and createProvisioningFlow take as batteryPolicy, so this
     * factory supplies that argument.
     */
    fun createBatteryPolicy(
        monitorInfo: MonitorInfo,
        deviceInfo: DeviceInfo,
        knoxBatteryApi: BatteryApi,
        presenter: GrayScreenPresenter,
        context: Context,
    ): LogWriter = BatteryOptimizationsExclusionImpl(monitorInfo, deviceInfo, knoxBatteryApi, presenter, context)

    /**
     * The result is what createEnsureStrategyReachableUseCase takes as deviceProvisionRepository.
     */
    fun createDeviceProvisionRepository(
        deviceInfo: DeviceInfo,
        knoxInfo: KnoxInfo,
        monitorInfo: MonitorInfo,
        monitorSettingsRepository: MonitorSettingsRepository,
    ): DeviceProvisionRepository =
        KnoxPrivilegeChecker(deviceInfo, knoxInfo, monitorInfo, monitorSettingsRepository)

    /**
     * The parameter named componentStateSupervisor has type ComponentStateController. The result
     * goes to createManagedDeviceCoordinator as enableMonitorComponentsTask.
     */
    fun createEnableMonitorComponentsTask(
        monitorComponentRepository: MonitorComponentRepository,
        componentStateSupervisor: ComponentStateController,
    ): EnableMonitorComponentsTask =
        ComponentStateEnforcer(monitorComponentRepository, componentStateSupervisor)

    /**
     * Takes no arguments; its mapper is consumed by createMaybeSaveKmeConfigToAdminExtrasTask.
     */
    fun createEnrollmentConfigToAdminExtrasMapper(): EnrollmentConfigToAdminExtrasMapper =
        EnrollmentConfigMapper()

    /**
     * workProfileProvisionRepository is typed WorkProfileProvisioning. The result is what
     * createProvisionInteractor takes as ensureStrategyReachableUseCase.
     */
    fun createEnsureStrategyReachableUseCase(
        monitorInfo: MonitorInfo,
        workProfileProvisionRepository: WorkProfileProvisioning,
        deviceProvisionRepository: DeviceProvisionRepository,
    ): EnsureStrategyReachableUseCase =
        ManagementStrategyValidator(monitorInfo, workProfileProvisionRepository, deviceProvisionRepository)

    /**
     * This and the next two finalize factories take no arguments, and
     * createStartProvisionFlowUseCase needs one result from each.
     */
    fun createFinalizeDeviceProvisionUseCase(): FinalizeDeviceProvisionUseCase =
        FinalizeDeviceProvisionUseCaseImpl()

    fun createFinalizeDeviceWithKnoxContainerProvisionUseCase(): FinalizeDeviceWithKnoxContainerProvisionUseCase =
        FinalizeDeviceWithKnoxContainerProvisionUseCaseImpl()

    fun createFinalizeWorkProfileProvisionUseCase(): FinalizeWorkProfileProvisionUseCase =
        FinalizeWorkProfileProvisionUseCaseImpl()

    /**
     * The caption task goes to createProvisionInteractor as getPreProvisionCaptionTask.
     */
    fun createGetPreProvisionCaptionTask(
        context: Context,
    ): GetPreProvisionCaptionTask = PreProvisionCaptionProvider(context)

    /**
     * Returned as ErrorMapper, which createManagedDeviceCoordinator takes as
     * knoxExceptionToStringMapper.
     */
    fun createKnoxExceptionToStringMapper(context: Context): ErrorMapper =
        KnoxErrorMapper(context)

    /**
     * FileLogger gets the context plus a fixed null and true, so every logger made here is
     * configured identically. Many other factories in this module take the Logger produced here.
     */
    fun createLogger(context: Context): Logger = FileLogger(context, null, true)

    /**
     * The result goes to both createManagedDeviceCoordinator and createProvisioningFlow as
     * logSystemInfoTask.
     */
    fun createLogSystemInfoTask(
        logger: Logger,
        deviceInfo: DeviceInfo,
        knoxInfo: KnoxInfo,
        monitorInfo: MonitorInfo,
    ): LogSystemInfoTask = SystemInfoLogger(logger, deviceInfo, knoxInfo, monitorInfo)

    /**
     * All seventeen arguments pass positionally in their declared order, so adding a dependency
     * means keeping both lists aligned. This factory and createMaybeSaveKmeConfigToAdminExtrasTask
     * both take adminExtrasRepository and kmeConfigRepository, and whether those are the same
     * instances depends on the caller.
     */
    fun createProvisionInteractor(
        logger: Logger,
        grayScreenPresenter: GrayScreenPresenter,
        backgroundPresenter: BackgroundPresenter,
        rebootDeviceUseCase: RebootDeviceUseCase,
        wipeDeviceUseCase: WipeDeviceUseCase,
        adminExtrasRepository: AdminExtrasRepository,
        adjustManagementStrategyUseCase: AdjustManagementStrategyUseCase,
        getPreProvisionCaptionTask: GetPreProvisionCaptionTask,
        startProvisionFlowUseCase: StartProvisionFlowUseCase,
        monitorInfo: MonitorInfo,
        ensureStrategyReachableUseCase: EnsureStrategyReachableUseCase,
        maybeCreateWorkProfileUseCase: MaybeCreateWorkProfileUseCase,
        maybeSetUpWorkProfileUseCase: MaybeSetUpWorkProfileUseCase,
        getPhaseUseCase: GetPhaseUseCase,
        checkIsKnoxMobileEnrollmentUseCase: CheckIsKnoxMobileEnrollmentUseCase,
        kmeConfigRepository: KmeConfigRepository,
        maybeSaveKmeConfigToAdminExtrasTask: MaybeSaveKmeConfigToAdminExtrasTask,
    ): Interactor = PreProvisionPresenter(
        logger,
        grayScreenPresenter,
        backgroundPresenter,
        rebootDeviceUseCase,
        wipeDeviceUseCase,
        adminExtrasRepository,
        adjustManagementStrategyUseCase,
        getPreProvisionCaptionTask,
        startProvisionFlowUseCase,
        monitorInfo,
        ensureStrategyReachableUseCase,
        maybeCreateWorkProfileUseCase,
        maybeSetUpWorkProfileUseCase,
        getPhaseUseCase,
        checkIsKnoxMobileEnrollmentUseCase,
        kmeConfigRepository,
        maybeSaveKmeConfigToAdminExtrasTask,
    )

    /**
     * The constructor order differs from the parameter list. logger, grayScreenPresenter,
     * backgroundPresenter, rebootDeviceUseCase and wipeDeviceUseCase move to the front, and the
     * other twenty-one keep their relative order. Any edit must keep all twenty-six arguments in
     * the constructor's order.
     */
    fun createManagedDeviceCoordinator(
        adminPolicy: AdminPolicy,
        backgroundPresenter: BackgroundPresenter,
        batteryPolicy: LogWriter,
        checkShouldManageAppsSilentlyUseCase: CheckShouldManageAppsSilentlyUseCase,
        enableMonitorComponentsTask: EnableMonitorComponentsTask,
        filesAccessPermissionPolicy: FilesAccessPermissionPolicy,
        unknownAppsPermissionsPolicy: SuspendRunnable,
        getPhaseCaptionUseCase: PhaseLabelFormatter,
        grayScreenPresenter: GrayScreenPresenter,
        knoxInfo: KnoxInfo,
        knoxLicensePolicy: KnoxLicensePolicy,
        knoxExceptionToStringMapper: ErrorMapper,
        logger: Logger,
        logSystemInfoTask: LogSystemInfoTask,
        monitorInfo: MonitorInfo,
        monitorSettingsRepository: MonitorSettingsRepository,
        overlayPermissionPolicy: OverlayPermissionPolicy,
        systemSettingsPermissionPolicy: SystemSettingsPermissionPolicy,
        passwordTokenActivationPolicy: PasswordTokenActivationPolicy,
        permissionsPolicy: PermissionsPolicy,
        resolveContainerAllowanceTask: ResolveContainerAllowanceTask,
        rebootDeviceUseCase: RebootDeviceUseCase,
        wipeDeviceUseCase: WipeDeviceUseCase,
        setKpeLicenseWasActivatedUseCase: SetKpeLicenseWasActivatedUseCase,
        startUniversalEventQueueUseCase: StartUniversalEventQueueUseCase,
        setPhaseUseCase: SetPhaseUseCase,
    ): ManagedDeviceCoordinator = ProvisionPresenter(
        logger,
        grayScreenPresenter,
        backgroundPresenter,
        rebootDeviceUseCase,
        wipeDeviceUseCase,
        adminPolicy,
        batteryPolicy,
        checkShouldManageAppsSilentlyUseCase,
        enableMonitorComponentsTask,
        filesAccessPermissionPolicy,
        unknownAppsPermissionsPolicy,
        getPhaseCaptionUseCase,
        knoxInfo,
        knoxLicensePolicy,
        knoxExceptionToStringMapper,
        logSystemInfoTask,
        monitorInfo,
        monitorSettingsRepository,
        overlayPermissionPolicy,
        systemSettingsPermissionPolicy,
        passwordTokenActivationPolicy,
        permissionsPolicy,
        resolveContainerAllowanceTask,
        setKpeLicenseWasActivatedUseCase,
        startUniversalEventQueueUseCase,
        setPhaseUseCase,
    )

    /**
     * The mapper comes from createEnrollmentConfigToAdminExtrasMapper, and the resulting task goes
     * to createProvisionInteractor.
     */
    fun createMaybeSaveKmeConfigToAdminExtrasTask(
        adminExtrasRepository: AdminExtrasRepository,
        enrollmentConfigToAdminExtrasMapper: EnrollmentConfigToAdminExtrasMapper,
        kmeConfigRepository: KmeConfigRepository,
    ): MaybeSaveKmeConfigToAdminExtrasTask = AdminExtrasUpdater(
        adminExtrasRepository,
        enrollmentConfigToAdminExtrasMapper,
        kmeConfigRepository,
    )

    /**
     * Arguments pass through in declared order; the result goes to createManagedDeviceCoordinator
     * as overlayPermissionPolicy.
     */
    fun createOverlayPermissionPolicy(
        logger: Logger,
        context: Context,
        monitorInfo: MonitorInfo,
        presenter: GrayScreenPresenter,
    ): OverlayPermissionPolicy = OverlayPermissionChecker(logger, context, monitorInfo, presenter)

    /**
     * The constructor takes logger, passwordTokenPolicy and then confirmCredentialsPolicy, which
     * is not the parameter order. All three have distinct types, so the compiler rejects a
     * mismatched order.
     */
    fun createPasswordTokenActivationPolicy(
        confirmCredentialsPolicy: ConfirmCredentialsGate,
        logger: Logger,
        passwordTokenPolicy: PasswordTokenPolicy,
    ): PasswordTokenActivationPolicy =
        PasswordTokenActivatorImpl(logger, passwordTokenPolicy, confirmCredentialsPolicy)

    /**
     * Wraps the Interactor from createProvisionInteractor in InteractorAdapter and exposes it as
     * InitProvisionUseCase. createPreProvisionPhaseHandler also takes an Interactor, and both act
     * on one presenter only if the caller passes the same instance.
     */
    fun createPreProvisionStateSource(interactor: Interactor): InitProvisionUseCase =
        InteractorAdapter(interactor)

    /**
     * Pairs the Interactor with the PhaseRepository inside RestartProvisionUseCaseImpl, returned
     * as PreProvisionPhaseHandler.
     */
    fun createPreProvisionPhaseHandler(
        preProvisionInteractor: Interactor,
        phaseRepository: PhaseRepository,
    ): PreProvisionPhaseHandler = RestartProvisionUseCaseImpl(preProvisionInteractor, phaseRepository)

    /**
     * Builds WorkProfileProvision with its arguments passed in their declared order. Compared with
     * createManagedDeviceCoordinator, it lacks adminPolicy, enableMonitorComponentsTask, the Knox
     * info, license and error-mapper arguments, the overlay and system-settings policies, and
     * resolveContainerAllowanceTask. It adds deviceInfo, registerContainerCreatedUseCase and
     * reenableAyyaSettingsAppTask.
     */
    fun createProvisioningFlow(
        logger: Logger,
        grayScreenPresenter: GrayScreenPresenter,
        backgroundPresenter: BackgroundPresenter,
        rebootDeviceUseCase: RebootDeviceUseCase,
        wipeDeviceUseCase: WipeDeviceUseCase,
        setPhaseUseCase: SetPhaseUseCase,
        getPhaseCaptionUseCase: PhaseLabelFormatter,
        // Ayya Policies
        batteryPolicy: LogWriter,
        checkShouldManageAppsSilentlyUseCase: CheckShouldManageAppsSilentlyUseCase,
        passwordTokenActivationPolicy: PasswordTokenActivationPolicy,
        filesAccessPermissionPolicy: FilesAccessPermissionPolicy,
        unknownAppsPermissionsPolicy: SuspendRunnable,
        permissionsPolicy: PermissionsPolicy,
        monitorSettingsRepository: MonitorSettingsRepository,
        registerContainerCreatedUseCase: RegisterContainerCreatedUseCase,
        setKpeLicenseWasActivatedUseCase: SetKpeLicenseWasActivatedUseCase,
        startUniversalEventQueueUseCase: StartUniversalEventQueueUseCase,
        deviceInfo: DeviceInfo,
        monitorInfo: MonitorInfo,
        reenableAyyaSettingsAppTask: ReenableAyyaSettingsAppTask,
        logSystemInfoTask: LogSystemInfoTask,
    ): ProvisionContract = WorkProfileProvision(
        logger,
        grayScreenPresenter,
        backgroundPresenter,
        rebootDeviceUseCase,
        wipeDeviceUseCase,
        setPhaseUseCase,
        getPhaseCaptionUseCase,
        batteryPolicy,
        checkShouldManageAppsSilentlyUseCase,
        passwordTokenActivationPolicy,
        filesAccessPermissionPolicy,
        unknownAppsPermissionsPolicy,
        permissionsPolicy,
        monitorSettingsRepository,
        registerContainerCreatedUseCase,
        setKpeLicenseWasActivatedUseCase,
        startUniversalEventQueueUseCase,
        deviceInfo,
        monitorInfo,
        reenableAyyaSettingsAppTask,
        logSystemInfoTask,
    )

    /**
     * The result goes to createManagedDeviceCoordinator as resolveContainerAllowanceTask.
     */
    fun createResolveContainerAllowanceTask(
        logger: Logger,
        deviceInfo: DeviceInfo,
        knoxInfo: KnoxInfo,
        monitorConfigRepository: MonitorConfigRepository,
    ): ResolveContainerAllowanceTask =
        KnoxContainerPolicyUpdater(logger, deviceInfo, knoxInfo, monitorConfigRepository)

    /**
     * Takes one result from each finalize factory plus monitorInfo, in order, and the result goes
     * to createProvisionInteractor.
     */
    fun createStartProvisionFlowUseCase(
        finalizeDeviceProvisionUseCase: FinalizeDeviceProvisionUseCase,
        finalizeDeviceWithKnoxContainerProvisionUseCase: FinalizeDeviceWithKnoxContainerProvisionUseCase,
        finalizeWorkProfileProvisionUseCase: FinalizeWorkProfileProvisionUseCase,
        monitorInfo: MonitorInfo,
    ): StartProvisionFlowUseCase = StartProvisionFlowUseCaseImpl(
        finalizeDeviceProvisionUseCase,
        finalizeDeviceWithKnoxContainerProvisionUseCase,
        finalizeWorkProfileProvisionUseCase,
        monitorInfo,
    )

    /**
     * The result goes to createManagedDeviceCoordinator as systemSettingsPermissionPolicy.
     */
    fun createSystemSettingsPermissionPolicy(
        context: Context,
        presenter: GrayScreenPresenter,
    ): SystemSettingsPermissionPolicy = WriteSettingsPermissionChecker(context, presenter)

    /**
     * The result is taken as filesAccessPermissionPolicy by both createManagedDeviceCoordinator
     * and createProvisioningFlow.
     */
    fun createFilesAccessPermissionPolicy(
        logger: Logger,
        presenter: GrayScreenPresenter,
    ): FilesAccessPermissionPolicy = AllFilesAccessRequester(logger, presenter)

    /**
     * Passes checkIsPackageUsageStatsAvailableUseCase through to the checker. No other factory in
     * this module takes a UsageStatsPermissionPolicy.
     */
    fun createUsageStatsPermissionPolicy(
        logger: Logger,
        context: Context,
        presenter: GrayScreenPresenter,
        checkIsPackageUsageStatsAvailableUseCase: CheckIsPackageUsageStatsAvailableUseCase,
    ): UsageStatsPermissionPolicy =
        PackageUsageStatsChecker(logger, context, presenter, checkIsPackageUsageStatsAvailableUseCase)

    /**
     * Returned as SuspendRunnable, the type that createManagedDeviceCoordinator and
     * createProvisioningFlow take for unknownAppsPermissionsPolicy.
     */
    fun createUnknownAppsPermissionsPolicy(
        context: Context,
        presenter: GrayScreenPresenter,
    ): SuspendRunnable = UnknownAppsPermissionsPolicyImpl(context, presenter)
}
