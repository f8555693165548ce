/*
 * Builds the event repositories and the attribute mappers they depend on, with one factory method
 * per type. Mapper factories take no arguments and return a new implementation on each call.
 * Repository factories receive mappers that are already built, monitor settings and the shared
 * event-sending use case, and hand them straight to constructors. The caller must therefore build
 * the needed mappers first and pass them in. The module holds no state and caches nothing, so
 * calling a factory twice yields two separate instances.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.events.data.repository.AppEventRepositoryImpl
import ru.nortezo.mcc.events.data.repository.AssignableEventRepositoryImpl
import ru.nortezo.mcc.events.data.repository.ConnectionEventRepositoryImpl
import ru.nortezo.mcc.events.data.repository.ContainerEventRepositoryImpl
import ru.nortezo.mcc.events.data.repository.KioskEventRepositoryImpl
import ru.nortezo.mcc.events.data.repository.LicenseEventRepositoryImpl
import ru.nortezo.mcc.events.data.repository.LocationEventRepositoryImpl
import ru.nortezo.mcc.events.data.repository.PolicyEventRepositoryImpl
import ru.nortezo.mcc.events.data.repository.ScreenLockEventRepositoryImpl
import ru.nortezo.mcc.events.data.repository.mapper.AppConfigToAttributesMapper
import ru.nortezo.mcc.events.data.repository.mapper.AppConfigToAttributesMapperImpl
import ru.nortezo.mcc.events.data.repository.mapper.AppRuleToAppAttributesDataMapper
import ru.nortezo.mcc.events.data.repository.mapper.AppRuleToAppAttributesDataMapperImpl
import ru.nortezo.mcc.events.data.repository.mapper.AppRuleToAppAttributesMapper
import ru.nortezo.mcc.events.data.repository.mapper.AppRuleToAppAttributesMapperImpl
import ru.nortezo.mcc.events.data.repository.mapper.AppRuleToAppRuleAttributesMapper
import ru.nortezo.mcc.events.data.repository.mapper.AppRuleToAppRuleAttributesMapperImpl
import ru.nortezo.mcc.events.data.repository.mapper.AssignableToAttributesMapper
import ru.nortezo.mcc.events.data.repository.mapper.AssignableToAttributesMapperImpl
import ru.nortezo.mcc.events.data.repository.mapper.InstalledAppToAppAttributesDataMapper
import ru.nortezo.mcc.events.data.repository.mapper.InstalledAppToAppAttributesDataMapperImpl
import ru.nortezo.mcc.events.data.repository.mapper.InstalledAppToAppAttributesFullDataMapper
import ru.nortezo.mcc.events.data.repository.mapper.InstalledAppToAppAttributesFullDataMapperImpl
import ru.nortezo.mcc.events.data.repository.mapper.InstalledAppToAppListAttributesDataMapper
import ru.nortezo.mcc.events.data.repository.mapper.InstalledAppToAppListAttributesDataMapperImpl
import ru.nortezo.mcc.events.data.repository.mapper.ProfileToAttributesMapper
import ru.nortezo.mcc.events.data.repository.mapper.ProfileToAttributesMapperImpl
import ru.nortezo.mcc.events.data.repository.mapper.ServerTypeToEventServerMapper
import ru.nortezo.mcc.events.data.repository.mapper.ServerTypeToEventServerMapperImpl
import ru.nortezo.mcc.events.data.repository.mapper.UserAppStateToAppAttributesDataMapper
import ru.nortezo.mcc.events.data.repository.mapper.UserAppStateToAppAttributesDataMapperImpl
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase

/**
 * Has no fields or constructor arguments, so one instance can serve all the wiring, and no method
 * depends on an earlier call to another.
 */
internal class EventRepositoryModule {

    /**
     * Returns a new app-config mapper, which is one of the four mapper inputs to
     * createAssignableEventRepository.
     */
    fun createAppConfigToAttributesMapper(): AppConfigToAttributesMapper {
        return AppConfigToAttributesMapperImpl()
    }

    /**
     * Builds the app event repository, typed as an AppRegistrationListener, from six mappers made
     * by this module's factories plus the event-sending use case and the monitor settings.
     * Arguments are passed by name, so each one lands on the matching constructor parameter
     * regardless of order.
     */
    fun createAppEventRepository(
        installedAppToAppAttributesDataMapper: InstalledAppToAppAttributesDataMapper,
        installedAppToAppAttributesFullDataMapper: InstalledAppToAppAttributesFullDataMapper,
        installedAppToAppListAttributesDataMapper: InstalledAppToAppListAttributesDataMapper,
        appRuleToAppAttributesDataMapper: AppRuleToAppAttributesDataMapper,
        appRuleToAppAttributesMapper: AppRuleToAppAttributesMapper,
        userAppStateToAppAttributesDataMapper: UserAppStateToAppAttributesDataMapper,
        sendUniversalEventUseCase: SendUniversalEventUseCase,
        monitorSettingsRepository: MonitorSettingsRepository
    ): AppRegistrationListener =
        AppEventRepositoryImpl(
            installedAppToAppAttributesDataMapper = installedAppToAppAttributesDataMapper,
            installedAppToAppAttributesFullDataMapper = installedAppToAppAttributesFullDataMapper,
            installedAppToAppListAttributesDataMapper = installedAppToAppListAttributesDataMapper,
            appRuleToAppAttributesDataMapper = appRuleToAppAttributesDataMapper,
            appRuleToAppAttributesMapper = appRuleToAppAttributesMapper,
            userAppStateToAppAttributesDataMapper = userAppStateToAppAttributesDataMapper,
            sendUniversalEventUseCase = sendUniversalEventUseCase,
            monitorSettingsRepository = monitorSettingsRepository
        )

    /**
     * Maps app rules to app attribute data and is one of the rule inputs to
     * createAppEventRepository.
     */
    fun createAppRuleToAppAttributesDataMapper(): AppRuleToAppAttributesDataMapper =
        AppRuleToAppAttributesDataMapperImpl()

    /**
     * Maps app rules to app attributes and is also consumed by createAppEventRepository, as a
     * separate parameter from the data variant above.
     */
    fun createAppRuleToAppAttributesMapper(): AppRuleToAppAttributesMapper =
        AppRuleToAppAttributesMapperImpl()

    /**
     * Maps app rules to rule attributes, and within this module only
     * createAssignableEventRepository takes it.
     */
    fun createAppRuleToAppRuleAttributesMapper(): AppRuleToAppRuleAttributesMapper =
        AppRuleToAppRuleAttributesMapperImpl()

    /**
     * Builds the assignable event repository from the profile, app-config, app-rule and assignable
     * mappers plus the shared event-sending use case, all forwarded by name.
     */
    fun createAssignableEventRepository(
        profileToAttributesMapper: ProfileToAttributesMapper,
        appConfigToAttributesMapper: AppConfigToAttributesMapper,
        appRuleToAppRuleAttributesMapper: AppRuleToAppRuleAttributesMapper,
        assignableToAttributesMapper: AssignableToAttributesMapper,
        sendUniversalEventUseCase: SendUniversalEventUseCase
    ): AssignableEventRepository =
        AssignableEventRepositoryImpl(
            profileToAttributesMapper = profileToAttributesMapper,
            appConfigToAttributesMapper = appConfigToAttributesMapper,
            appRuleToAppRuleAttributesMapper = appRuleToAppRuleAttributesMapper,
            assignableToAttributesMapper = assignableToAttributesMapper,
            sendUniversalEventUseCase = sendUniversalEventUseCase
        )

    /**
     * Maps assignable items to attributes and is the last mapper parameter of
     * createAssignableEventRepository.
     */
    fun createAssignableToAttributesMapper(): AssignableToAttributesMapper =
        AssignableToAttributesMapperImpl()

    /**
     * Builds the connection event repository from the monitor settings, the server-type mapper
     * from createServerTypeToEventServerMapper and the event-sending use case.
     */
    fun createConnectionEventRepository(
        monitorSettingsRepository: MonitorSettingsRepository,
        mapper: ServerTypeToEventServerMapper,
        sendUniversalEventUseCase: SendUniversalEventUseCase
    ): ConnectionEventRepository =
        ConnectionEventRepositoryImpl(
            monitorSettingsRepository = monitorSettingsRepository,
            mapper = mapper,
            sendUniversalEventUseCase = sendUniversalEventUseCase
        )

    /**
     * The container, kiosk, license, policy and screen-lock repositories each need only the
     * event-sending use case and receive it positionally.
     */
    fun createContainerEventRepository(sendUniversalEventUseCase: SendUniversalEventUseCase): ContainerEventRepository =
        ContainerEventRepositoryImpl(sendUniversalEventUseCase)

    /**
     * This and the next two installed-app mappers each fill their own parameter of
     * createAppEventRepository.
     */
    fun createInstalledAppToAppAttributesDataMapper(): InstalledAppToAppAttributesDataMapper =
        InstalledAppToAppAttributesDataMapperImpl()

    fun createInstalledAppToAppAttributesFullDataMapper(): InstalledAppToAppAttributesFullDataMapper =
        InstalledAppToAppAttributesFullDataMapperImpl()

    fun createInstalledAppToAppListAttributesDataMapper(): InstalledAppToAppListAttributesDataMapper =
        InstalledAppToAppListAttributesDataMapperImpl()

    /**
     * The kiosk repository is built from the event-sending use case alone.
     */
    fun createKioskEventRepository(sendUniversalEventUseCase: SendUniversalEventUseCase): KioskEventRepository =
        KioskEventRepositoryImpl(sendUniversalEventUseCase)

    fun createLicenseEventRepository(sendUniversalEventUseCase: SendUniversalEventUseCase): LicenseEventRepository =
        LicenseEventRepositoryImpl(sendUniversalEventUseCase)

    /**
     * Returns the location event repository typed as a LocationRegistrar and built with the
     * event-sending use case.
     */
    fun createLocationEventRepository(
        context: Context,
        monitorSettingsRepository: MonitorSettingsRepository,
        sendUniversalEventUseCase: SendUniversalEventUseCase
    ): LocationRegistrar = LocationEventRepositoryImpl(
        sendUniversalEventUseCase = sendUniversalEventUseCase
    )

    fun createPolicyEventRepository(sendUniversalEventUseCase: SendUniversalEventUseCase): PolicyEventRepository =
        PolicyEventRepositoryImpl(sendUniversalEventUseCase)

    /**
     * Supplies the profile mapper that createAssignableEventRepository takes first.
     */
    fun createProfileToAttributesMapper(): ProfileToAttributesMapper = ProfileToAttributesMapperImpl()

    fun createScreenLockEventRepository(sendUniversalEventUseCase: SendUniversalEventUseCase): ScreenLockEventRepository =
        ScreenLockEventRepositoryImpl(sendUniversalEventUseCase)

    /**
     * Supplies the server-type mapper that createConnectionEventRepository requires as its mapper
     * argument.
     */
    fun createServerTypeToEventServerMapper(): ServerTypeToEventServerMapper =
        ServerTypeToEventServerMapperImpl()

    /**
     * Maps user app state to attribute data and is the last mapper input to
     * createAppEventRepository.
     */
    fun createUserAppStateToAppAttributesDataMapper(): UserAppStateToAppAttributesDataMapper =
        UserAppStateToAppAttributesDataMapperImpl()
}
