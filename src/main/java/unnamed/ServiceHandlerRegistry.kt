package unnamed

import ru.nortezo.mcc.commands.CommandCacheCleaner
import ru.nortezo.mcc.commands.CommandExecutor

/**
 * Holds the fixed set of lifecycle listeners that this provider exposes as its service handlers.
 */
class ServiceHandlerRegistry(
    appEventsListener: AppEventsListener,
    assignableQueueServiceObject: AssignableQueueServiceListener,
    autoUpdateServiceObject: PeriodicMonitorUpdater,
    changedAppHandler: AppChangeListener,
    commandCacheCleaner: CommandCacheCleaner,
    commandExecutor: CommandExecutor,
    knoxContainerLifecycleHandler: KnoxContainerLifecycleHandler,
    locationLifecycleHandler: MonitorLocationHandler,
    outgoingSMSObserver: OutgoingSmsObserver,
    phoneNumberDetectionServiceObject: PhoneNumberDetectionLifecycle,
    rootCheckServiceObject: RootCheckLifecycle,
    screenLockPoliciesComplianceHandler: ScreenLockComplianceMonitor,
    shortcutHandler: Reporter,
    socketServerConnection: SocketServerConnection,
    userAgreementNotifier: UserAgreementNotifier,
    wakeUpServiceObject: WakeUpLifecycleListener,
) : ServiceHandlerProvider {

    /**
     * The list is built once, in this order, and consumers see exactly this order. Placing a
     * handler elsewhere changes where it sits relative to the others.
     */
    private val handlers = listOf(
        wakeUpServiceObject,
        assignableQueueServiceObject,
        autoUpdateServiceObject,

        commandExecutor,
        socketServerConnection,

        locationLifecycleHandler,
        outgoingSMSObserver,
        phoneNumberDetectionServiceObject,

        rootCheckServiceObject,
        appEventsListener,
        knoxContainerLifecycleHandler,
        changedAppHandler,
        shortcutHandler,
        commandCacheCleaner,
        userAgreementNotifier,
        screenLockPoliciesComplianceHandler,
    )

    /**
     * Returns the same list instance on every read; it is never rebuilt.
     */
    override val serviceHandlers: List<ServiceLifecycleListener> get() = handlers

}
