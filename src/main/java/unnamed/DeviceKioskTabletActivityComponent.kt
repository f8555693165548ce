package unnamed

import android.content.Context

/**
 * The user-managed apps screen's part of the graph (DeviceListFragment reads it): its view model
 * over the applications component, the MDM server config and the open and store installers. Its
 * module, repository, data and MDM parts are this one object.
 */
class DeviceKioskTabletActivityComponent(
    private val applications: AppManagementComponent,
    val contextComponent: ContextModule2,
    private val configuration: ConfigComponent,
    private val infoComponent: DeviceInfoModule2,
    private val advancedDeviceInfo: AdvancedDeviceInfo,
) {
    val module: DeviceKioskTabletActivityComponent get() = this
    val repositoryComponent: DeviceKioskTabletActivityComponent get() = this
    val dataComponent: DeviceKioskTabletActivityComponent get() = this
    val mdmComponent: DeviceKioskTabletActivityComponent get() = this

    private val context: Context get() = contextComponent.getContext()

    fun appEventRepository(): AppRegistrationListener = applications.getAppEventRepository()

    fun getInstalledAppUseCase(): GetInstalledAppUseCase = applications.getInstalledAppUseCase()

    fun getUserManagedAppRepository(): UserManagedAppRepository = applications.getUserManagedAppRepository()

    fun getMdmConfigSource(): MdmConfigSource = configuration.getDisplayComponent()

    fun getMdmServerConfigStream(): MdmServerConfigStream = configuration.getFileComponent()

    /** The open installer: the app's APK installed (then deleted) or the app removed, by the package supervisors. */
    fun getAppPolicyManager(): AppInstaller = applications.getApkInstaller()

    /** A public app is installed from the store. */
    fun getBatteryOptimizationDisabledSourceFactory(): StoreAppInstaller = StoreAppInstaller(context)

    /** An install error's text, with the free space when it is low. */
    fun getSingleAppSupervisor(): ThrowableFormatter = LowDiskSpaceMessageProvider(advancedDeviceInfo)

    fun provideAppInstallTracker(
        appEventRepository: AppRegistrationListener,
        getInstalledAppUseCase: GetInstalledAppUseCase,
        mdmConfigSource: MdmConfigSource,
        mdmServerConfigStream: MdmServerConfigStream,
        userManagedAppRepository: UserManagedAppRepository,
        openAppInstaller: AppInstaller,
        storeAppInstaller: StoreAppInstaller,
        availableSpaceExceptionMessageMapper: ThrowableFormatter,
    ) = UserAppsManagementViewModel(
        appEventRepository, getInstalledAppUseCase, mdmConfigSource, mdmServerConfigStream,
        userManagedAppRepository, openAppInstaller, storeAppInstaller, availableSpaceExceptionMessageMapper,
    )

    fun provideDeviceInfoReader(context: Context) = DeviceListPresenter(context)
}
