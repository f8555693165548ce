/*
 * Dagger module that binds the work-profile interfaces to concrete classes, one @Provides method
 * per binding. None of the methods is scoped, so Dagger calls a method again for every injection
 * that needs its type. Several bindings feed one another: the SharedPrefsSource goes into
 * WorkProfileProvisioning, which together with ProvisionUseCase and WorkProfileProvisionerContract
 * builds CreateWorkProfileUseCase, itself wrapped by MaybeCreateWorkProfileUseCase.
 * MaybeSetUpWorkProfileUseCase gathers most of the remaining bindings. Parameters not bound here
 * must come from elsewhere in the component.
 */
package unnamed

import android.content.Context
import dagger.Module
import dagger.Provides
import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo

@Module
class WorkProfileModule {

    @Provides
    internal fun createEnableWorkProfileTask(
        context: Context
    ): ContextSingleProvider {
        // Each injection of ContextSingleProvider gets its own task; MaybeSetUpWorkProfileUseCase
        // is its only consumer in this module.
        return EnableWorkProfileTask(context)
    }

    @Provides
    internal fun createRestrictionsTask(
        workProfileRestrictionsSupervisor: WorkProfileRestrictionsSupervisor
    ): ApplyWorkProfileRestrictionsTask {
        // Wraps the supervisor; the result reaches MaybeSetUpWorkProfileUseCase as
        // applyWorkProfileRestrictionsTask.
        return WorkProfileRestrictionsApplier(workProfileRestrictionsSupervisor)
    }

    @Provides
    internal fun createWorkProfileDataSource(
        context: Context
    ): SharedPrefsSource {
        // Values go to a private preferences file named work_profile; renaming the file would
        // leave values already saved under the old name unread.
        return AppSharedPrefs(context.getSharedPreferences("work_profile", Context.MODE_PRIVATE))
    }

    @Provides
    internal fun createWorkProfileProvisionUtils(
        deviceInfo: DeviceInfo,
        monitorInfo: MonitorInfo
    ): ProvisionIntentBuilder {
        // Builds the ProvisionIntentBuilder that createWorkProfilePresenter receives.
        return WorkProfileProvisionIntentBuilder(deviceInfo, monitorInfo)
    }

    @Provides
    internal fun createWorkProfilePresenter(
        context: Context,
        workProfileProvisionUtils: ProvisionIntentBuilder,
        workProfileProvisionView: ProvisionGateway
    ): ProvisionUseCase {
        return WorkProfileProvisionerImpl(context, workProfileProvisionUtils, workProfileProvisionView)
    }

    @Provides
    internal fun createWorkProfileProvisionView(): ProvisionGateway {
        // Has no dependencies; because the method is unscoped, the presenter and any other
        // consumer each get a separate gateway.
        return WorkProfileProvisionGateway()
    }

    @Provides
    internal fun createWorkProfileProvisionRepository(
        adminExtrasRepository: AdminExtrasRepository,
        deviceInfo: DeviceInfo,
        knoxInfo: KnoxInfo,
        monitorInfo: MonitorInfo,
        workProfileDataSource: SharedPrefsSource,
        monitorSettingsRepository: MonitorSettingsRepository,
    ): WorkProfileProvisioning {
        // Arguments are positional, so their order must follow the WorkProfileProvisioningImpl
        // constructor.
        return WorkProfileProvisioningImpl(
            adminExtrasRepository,
            deviceInfo,
            knoxInfo,
            monitorInfo,
            workProfileDataSource,
            monitorSettingsRepository,
        )
    }

    @Provides
    internal fun createWorkProfileCreationUseCase(
        monitorInfo: MonitorInfo,
        createWorkProfileUseCase: CreateWorkProfileUseCase
    ): MaybeCreateWorkProfileUseCase {
        // Wraps the CreateWorkProfileUseCase built by createProvisionUseCase, so the graph must
        // also supply everything that use case needs.
        return DeviceManagementStrategyHandler(
            monitorInfo,
            createWorkProfileUseCase,
        )
    }

    @Provides
    internal fun createProvisionUseCase(
        workProfileProvisionRepository: WorkProfileProvisioning,
        presenter: ProvisionUseCase,
        passAffiliationIdTask: WorkProfileProvisionerContract
    ): CreateWorkProfileUseCase {
        return CreateWorkProfileUseCaseImpl(
            workProfileProvisionRepository,
            presenter,
            passAffiliationIdTask
        )
    }

    @Provides
    internal fun createAffiliationIdTask(
        context: Context,
        deviceInfo: DeviceInfo,
        monitorInfo: MonitorInfo
    ): WorkProfileProvisionerContract {
        // Bound as WorkProfileProvisionerContract and passed to createProvisionUseCase as
        // passAffiliationIdTask.
        return WorkProfileProvisioner(context, deviceInfo, monitorInfo)
    }

    @Provides
    internal fun createWorkProfileIntentsTask(
        context: Context,
        deviceInfo: DeviceInfo,
    ): ReenableAyyaSettingsAppTask {
        // No provider in this module takes ReenableAyyaSettingsAppTask as a parameter.
        return SettingsAppVisibilityToggler(context, deviceInfo)
    }

    @Provides
    internal fun createSetAffiliationIdTask(
        context: Context,
        deviceInfo: DeviceInfo,
        adminExtrasRepository: AdminExtrasRepository
    ): AffiliationIdsUseCase {
        // Reaches MaybeSetUpWorkProfileUseCase as setAffiliationIdTask.
        return AffiliationIdsSetter(context, deviceInfo, adminExtrasRepository)
    }

    @Provides
    internal fun createSetupWorkProfileIntentsTask(
        workProfileIntentSupervisor: WorkProfileIntentSupervisor
    ): WorkProfileRequester {
        return WorkProfileSetup(workProfileIntentSupervisor)
    }

    @Provides
    internal fun createWorkProfileProvisioner(
        monitorInfo: MonitorInfo,
        workProfileProvisionRepository: WorkProfileProvisioning,
        setAffiliationIdTask: AffiliationIdsUseCase,
        enableWorkProfileTask: ContextSingleProvider,
        setupWorkProfileIntentsTask: WorkProfileRequester,
        applyWorkProfileRestrictionsTask: ApplyWorkProfileRestrictionsTask
    ): MaybeSetUpWorkProfileUseCase {
        return MaybeSetUpWorkProfileUseCaseImpl(
            monitorInfo,
            workProfileProvisionRepository,
            setAffiliationIdTask,
            enableWorkProfileTask,
            setupWorkProfileIntentsTask,
            applyWorkProfileRestrictionsTask
        )
    }

    @Provides
    internal fun createDeviceStateTask(
        context: Context,
        deviceInfo: DeviceInfo
    ): DeviceInfoSource {
        // No provider in this module takes DeviceInfoSource as a parameter.
        return DeviceInfoHolder(context, deviceInfo)
    }
}
