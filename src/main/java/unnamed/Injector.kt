package unnamed

import android.content.Context
import java.io.File
import ru.nortezo.mcc.directboot.data.repository.BootInfoRepositoryImpl
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo

/**
 * Builds the app's component graph at process start (App.onCreate) and hands its components out.
 * The graph holds the components that are in the build; it grows as parts come in: each part builds
 * its component here, on the components it depends on, and adds its accessor.
 */
object Injector {

    lateinit var appConfig: AppConfig
        private set

    /** Hands the application context and its system services to the components built on it. */
    lateinit var contextComponent: ContextModule2
        private set

    lateinit var bootInfoComponent: BootInfoModule
        private set

    lateinit var infoComponent: InfoComponent
        private set

    /** Monitor, server, log and SafeSDK configuration; its clock component updates the SafeSDK config. */
    lateinit var configurationComponent: ConfigComponent
        private set

    /**
     * Component dependencies of the configuration component that come with parts not yet in the
     * build (server connection store, SIM card store, work schedule): null until their part builds
     * them here.
     */
    private var serverConnectionComponent: ServerConnectionSupplier? = null
    private var simComponent: PrefsModule? = null
    private var workScheduleComponent: StorageModule? = null

    @Synchronized
    fun initialize(context: Context) {
        appConfig = AppConfig(context.applicationContext ?: context)
        contextComponent = ContextComponent(appConfig.context)
        bootInfoComponent = BootInfoComponent(BootInfoRepositoryImpl(appConfig.context))
        infoComponent = InfoComponent(contextComponent, bootInfoComponent)
        configurationComponent = ConfigComponent(
            LogConfigModule(),
            ConfigurationModule(),
            MonitorConfigModule(),
            contextComponent,
            bootInfoComponent,
            infoComponent,
            serverConnectionComponent,
            simComponent,
            workScheduleComponent
        )
    }

    /** The application context the graph is built on. */
    class AppConfig(val context: Context)

    class ContextComponent(private val context: Context) : ContextModule2 {
        override fun getContext(): Context = context
    }

    class BootInfoComponent(private val bootInfoRepository: BootInfoRepository) : BootInfoModule {
        override fun getBootInfoRepository(): BootInfoRepository = bootInfoRepository
    }

    /**
     * Device info read from Build, and the app's external files directory (on device protected
     * storage during direct boot). The monitor info (DeviceMonitorInfo) reads the device admin
     * (AdminReceiver), which is not in the build yet; it is set here when that part comes in.
     */
    class InfoComponent(
        private val contextModule: ContextModule2,
        private val bootInfoModule: BootInfoModule
    ) : DeviceInfoModule2 {

        var deviceMonitorInfo: MonitorInfo? = null

        override fun getDeviceInfo(): DeviceInfo = BuildDeviceInfo(contextModule.getContext())

        override fun getMonitorInfo(): MonitorInfo =
            checkNotNull(deviceMonitorInfo) { "No monitor info: DeviceMonitorInfo comes with the device admin part" }

        override fun getFileFactory(): DirectBootAwareLazyFactory<File> = DirectBootLazyFactoryImpl(
            contextModule.getContext(),
            getDeviceInfo(),
            bootInfoModule.getBootInfoRepository(),
            { it.getExternalFilesDir(null)!! },
            { it.getExternalFilesDir(null)!! }
        )
    }
}
