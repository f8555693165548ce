package unnamed

import android.content.Context
import ru.nortezo.mcc.lifecycle.enrollment.data.ini.InitialMonitorConfigRepositoryImpl
import ru.nortezo.mcc.lifecycle.enrollment.data.ini.datasource.FileInitialMonitorConfigDataSourceImpl
import ru.nortezo.mcc.lifecycle.enrollment.data.ini.datasource.RemoteInitialMonitorConfigDataSourceImpl
import ru.nortezo.mcc.lifecycle.enrollment.data.ini.datasource.UserSetUpInitialMonitorConfigDataSource
import ru.nortezo.mcc.lifecycle.enrollment.data.ini.datasource.UserSetUpInitialMonitorConfigDataSourceImpl

/**
 * The user's set-up screens' part of the graph (SetUpServiceComponent's, built by hand from its modules):
 * the set-up interactor (`DeviceSetUpPresenter`, one per graph) over the enrolment requests
 * (`InitialMonitorConfigRepositoryImpl`), and the screens' view models.
 */
class SetUpComponent(
    private val context: Context,
    private val info: InfoComponentImpl,
    private val configuration: ConfigComponent,
    private val adminExtras: AdminExtrasComponent,
    private val phase: ProfileModule,
    private val bootInfo: BootInfoModule,
    private val grayScreenCommands: () -> GrayScreenCommandChannel,
    private val wipeDeviceUseCase: () -> WipeDeviceUseCase,
    private val rebootDeviceUseCase: () -> RebootDeviceUseCase,
    private val policies: Policies,
    private val router: () -> NavigationRouter,
) {
    /** The device-side checks of the set-up that other parts provide, read when the set-up needs them. */
    interface Policies {
        val adminPolicy: AdminPolicy
        val knoxLicensePolicy: KnoxLicensePolicy
        val permissionsPolicy: PermissionsPolicy
        val ensureStrategyReachableUseCase: EnsureStrategyReachableUseCase
        val preProvisionInteractor: Interactor
    }

    private val logger by lazy { FileLogger(context, null, true) }

    val initialMonitorConfigRepository: InitialMonitorConfigRepository by lazy {
        val deviceInfo = info.getDeviceInfo()
        val creator = DirectBootLazyFactoryImpl.Creator<UserSetUpInitialMonitorConfigDataSource> {
            UserSetUpInitialMonitorConfigDataSourceImpl(
                it.getSharedPreferences(UserSetUpInitialMonitorConfigDataSourceImpl.PREFS_NAME, Context.MODE_PRIVATE)
            )
        }
        InitialMonitorConfigRepositoryImpl(
            DirectBootLazyFactoryImpl(context, deviceInfo, bootInfo.getBootInfoRepository(), creator, creator),
            FileInitialMonitorConfigDataSourceImpl(Base64UtilsImpl()),
            RemoteInitialMonitorConfigDataSourceImpl(logger, Base64UtilsImpl()),
        )
    }

    val setUpInteractor: DeviceSetUpContract by lazy {
        val advancedDeviceInfo = Injector.advancedDeviceInfo
        val fetchTask = InitialMonitorConfigFetcher(
            logger, advancedDeviceInfo, initialMonitorConfigRepository, configuration.getMonitorSettingsRepository()
        )
        DeviceSetUpPresenter(
            logger = logger,
            adminExtrasRepository = adminExtras.getAdminExtrasRepository(),
            adminPolicy = object : AdminPolicy {
                override fun isActive() = policies.adminPolicy.isActive()
                override fun lock() = policies.adminPolicy.lock()
                override fun isLocked() = policies.adminPolicy.isLocked()
                override suspend fun requestAdmin() = policies.adminPolicy.requestAdmin()
            },
            backgroundHandler = GrayScreenModule().provideDeviceRepository(context),
            fetchMonitorInitialConfigSetUpTask = SetUpInitialMonitorConfigImpl(
                BlockingInitialMonitorConfigFetcher(fetchTask),
                InitialMonitorConfigSaver(initialMonitorConfigRepository),
            ),
            getUserSetUpCaptionTask = UserSetUpCaptionProviderImpl(context),
            knoxExceptionToStringMapper = KnoxErrorMapper(context),
            knoxInfo = info.getKnoxInfo(),
            knoxLicensePolicy = policies.knoxLicensePolicy,
            permissionsPolicy = object : PermissionsPolicy {
                override suspend fun checkPermissions(logger: ru.nortezo.mcc.log.domain.logger.Logger) =
                    policies.permissionsPolicy.checkPermissions(logger)
                override suspend fun requestPermissions(logger: ru.nortezo.mcc.log.domain.logger.Logger) =
                    policies.permissionsPolicy.requestPermissions(logger)
                override suspend fun requestLocationPermissions(logger: ru.nortezo.mcc.log.domain.logger.Logger) =
                    policies.permissionsPolicy.requestLocationPermissions(logger)
                override suspend fun openApplicationSettingsWithLocationRationale(logger: ru.nortezo.mcc.log.domain.logger.Logger) =
                    policies.permissionsPolicy.openApplicationSettingsWithLocationRationale(logger)
            },
            advancedDeviceInfo = advancedDeviceInfo,
            deviceInfo = info.getDeviceInfo(),
            monitorInfo = info.getMonitorInfo(),
            foregroundHandler = GrayScreenPresenterImpl(context, wipeDeviceUseCase(), grayScreenCommands()),
            mapper = SetUpConfigMapper(),
            deviceController = rebootDeviceUseCase(),
            wipeController = wipeDeviceUseCase(),
            adjustManagementStrategyUseCase = ProvisionModeComponent(adminExtras, info, configuration)
                .strategyComponent.getAdjustStrategyUseCase(),
            preProvisionInteractor = Interactor { initiatedByUser, force ->
                policies.preProvisionInteractor.preProvision(initiatedByUser, force)
            },
            ensureStrategyReachableUseCase = object : EnsureStrategyReachableUseCase {
                override fun validateStrategy(
                    strategy: ru.nortezo.mcc.configuration.model.DeviceManagementStrategy,
                    isKnoxInstalled: Boolean,
                ) = policies.ensureStrategyReachableUseCase.validateStrategy(strategy, isKnoxInstalled)
            },
            setPhaseUseCase = SetMonitorPhaseUseCaseImpl(phase.getPhaseRepository()),
        )
    }

    /** The set-up options screen's presenter (MonitorStageFragment). */
    fun provideMonitorStatePresenter(): MonitorStatePresenter = MonitorStatePresenter(
        router(), Injector.advancedDeviceInfo, info.getMonitorInfo(), info.getKnoxInfo(), info.getDeviceInfo(),
        configuration.getMonitorSettingsRepository(),
    )

    /** The identifiers and QR set-up screens' view model (FormFragment, QrScanFragment). */
    fun provideSetUpOptionViewModel(): SetUpViewModel = SetUpViewModel(context, setUpInteractor, router(), QrPayloadParser())

    /** The URL + PIN set-up screen's view model (SetupFragment). */
    fun provideSetUpViewModel(): SetUpOptionViewModel = Injector.setUpServiceComponent.provideService()
}
