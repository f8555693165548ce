package unnamed

import android.content.Context
import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.log.domain.logger.Logger

/**
 * Plain factory. Every call builds a new instance and nothing is cached.
 */
class SetUpModule {
  fun createFetchInitialMonitorConfigUseCase(
    fetchInitialMonitorConfigUseCase: FetchInitialMonitorConfigUseCase,
    setInitialMonitorConfigForUserSetUpUseCase: SetInitialMonitorConfigForUserSetUpUseCase
  ): SetUpInitialMonitorConfigUseCase {
    // Arguments are positional: the fetch use case first, then the set use case.
    return SetUpInitialMonitorConfigImpl(
      fetchInitialMonitorConfigUseCase,
      setInitialMonitorConfigForUserSetUpUseCase
    )
  }

  fun provideGetUserSetUpCaptionTask(context: Context): UserSetUpCaptionProvider {
    return UserSetUpCaptionProviderImpl(context)
  }

  fun provideLogger(context: Context): Logger {
    return FileLogger(context, null, true)
  }

  fun provideSetUpMapper(): QrPayloadMapper {
    return QrPayloadParser()
  }

  /**
   * The NavigationRouter given here is passed where SetUpViewModel expects a SetUpRouter.
   */
  fun provideSetUpViewModel(
    context: Context,
    setUpInteractor: DeviceSetUpContract,
    router: NavigationRouter,
    mapper: QrPayloadMapper
  ): SetUpViewModel {
    return SetUpViewModel(context, setUpInteractor, router, mapper)
  }

  fun provideUiMapper(): SetUpConfigHandler {
    return SetUpConfigMapper()
  }

  fun provideSetUpInteractor(
    logger: Logger,
    adminExtrasRepository: AdminExtrasRepository,
    adminPolicy: AdminPolicy,
    backgroundPresenter: BackgroundPresenter,
    fetchMonitorInitialConfigSetUpTask: SetUpInitialMonitorConfigUseCase,
    getUserSetUpCaptionTask: UserSetUpCaptionProvider,
    knoxExceptionToStringMapper: ErrorMapper,
    knoxInfo: KnoxInfo,
    knoxLicensePolicy: KnoxLicensePolicy,
    permissionsPolicy: PermissionsPolicy,
    advancedDeviceInfo: AdvancedDeviceInfo,
    deviceInfo: DeviceInfo,
    monitorInfo: MonitorInfo,
    grayScreenPresenter: GrayScreenPresenter,
    mapper: SetUpConfigHandler,
    rebootDeviceUseCase: RebootDeviceUseCase,
    wipeDeviceUseCase: WipeDeviceUseCase,
    adjustManagementStrategyUseCase: AdjustManagementStrategyUseCase,
    preProvisionInteractor: Interactor,
    ensureStrategyReachableUseCase: EnsureStrategyReachableUseCase,
    setPhaseUseCase: SetPhaseUseCase
  ): DeviceSetUpContract {
    // Arguments are positional and follow the presenter constructor's order, not this function's
    // parameter order. Keep them aligned when adding one.
    return DeviceSetUpPresenter(
      logger,
      grayScreenPresenter,
      backgroundPresenter,
      rebootDeviceUseCase,
      wipeDeviceUseCase,
      adminExtrasRepository,
      adminPolicy,
      knoxExceptionToStringMapper,
      knoxInfo,
      knoxLicensePolicy,
      permissionsPolicy,
      advancedDeviceInfo,
      deviceInfo,
      monitorInfo,
      fetchMonitorInitialConfigSetUpTask,
      getUserSetUpCaptionTask,
      mapper,
      adjustManagementStrategyUseCase,
      preProvisionInteractor,
      ensureStrategyReachableUseCase,
      setPhaseUseCase
    )
  }

  fun provideSetUpRouter(
    setUpInteractor: DeviceSetUpContract,
    router: NavigationRouter
  ): SetUpOptionViewModel {
    return SetUpOptionViewModel(setUpInteractor, router)
  }

  /**
   * A new presenter per call. State is shared only through the repositories passed in.
   */
  fun provideMonitorConfigSetUp(
    router: NavigationRouter,
    advancedDeviceInfo: AdvancedDeviceInfo,
    monitorInfo: MonitorInfo,
    knoxInfo: KnoxInfo,
    deviceInfo: DeviceInfo,
    monitorSettingsRepository: MonitorSettingsRepository
  ): MonitorStatePresenter {
    return MonitorStatePresenter(
      router,
      advancedDeviceInfo,
      monitorInfo,
      knoxInfo,
      deviceInfo,
      monitorSettingsRepository
    )
  }
}
