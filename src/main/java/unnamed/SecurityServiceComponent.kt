package unnamed

import android.content.Context
import android.os.PowerManager
import ru.nortezo.mcc.monitorservice.framework.MonitorService

/**
 * The monitor service's part of the app graph (AppComponent's monitor-service bindings, built as
 * DependencyModule builds them) with the parts that are in the build: the init and shutdown
 * interactors, one wake lock policy for both, the runtime receivers (ReceiverRegistry) registered
 * and unregistered by them. Built by [Injector]; the service, its receivers and the shutdown
 * receiver read it through [AppComponentHolder].
 */
class SecurityServiceComponent(
    contextModule: ContextModule2,
    private val eventBusModule: EventBusModule,
    private val presenterComponent: () -> NotificationPresenterProvider,
    private val configuration: ConfigComponent,
) {
    private val context: Context = contextModule.getContext()

    private val wakeLockPolicy: WakeLockPolicy by lazy {
        WakeLockPolicyImpl(context.getSystemService(Context.POWER_SERVICE) as PowerManager)
    }

    /** One receiver of each kind, registered by the init interactor and unregistered by the shutdown interactor. */
    private val broadcastReceivers: BroadcastReceiverProvider by lazy {
        BroadcastReceiverRegistry(ReceiverRegistry(AppInstallReceiver(), PackageChangeReceiver(), ShutdownReceiver(), TimeChangeReceiver()))
    }

    private val initServiceInteractor: InitServiceInteractor by lazy {
        InitServiceInteractorImpl(
            IncrementCommandIdTaskImpl(),
            BroadcastReceiversRegistrar(context, broadcastReceivers),
            wakeLockPolicy,
            configuration.getClockComponent()
        )
    }

    private val shutdownServiceInteractor: ShutdownHandle by lazy {
        ShutdownServiceInteractor(UnregisterReceiversTask(context, broadcastReceivers), wakeLockPolicy)
    }

    fun injectMonitorService(service: MonitorService) {
        service.initServiceInteractor = initServiceInteractor
        service.notificationPresenter = presenterComponent().getNotificationPresenter()
        service.shutdownServiceInteractor = shutdownServiceInteractor
    }

    fun inject(receiver: TimeChangeReceiver) {
        receiver.eventBus = eventBusModule.getEventBus()
    }

    /** The device shutdown runs the monitor service's shutdown steps. */
    fun shutdownHandler(): ShutdownHandle = shutdownServiceInteractor
}
