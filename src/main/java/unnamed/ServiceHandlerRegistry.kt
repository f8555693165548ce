package unnamed

import ru.nortezo.mcc.commands.CommandCacheCleaner
import ru.nortezo.mcc.commands.CommandExecutor

/**
 * Holds the fixed set of lifecycle listeners that this provider exposes as its service handlers.
 * The handlers that are not in the build yet wait in ServiceHandlerRegistry.2.kt.
 */
class ServiceHandlerRegistry(
    appEventsListener: AppEventsListener,
    assignableQueueServiceObject: AssignableQueueServiceListener,
    autoUpdateServiceObject: PeriodicMonitorUpdater,
    changedAppHandler: AppChangeListener,
    commandCacheCleaner: CommandCacheCleaner,
    commandExecutor: CommandExecutor,
    locationLifecycleHandler: MonitorLocationHandler,
    phoneNumberDetectionServiceObject: PhoneNumberDetectionLifecycle,
    rootCheckServiceObject: RootCheckLifecycle,
    socketServerConnection: SocketServerConnection,
    userAgreementNotifier: UserAgreementNotifier,
    wakeUpServiceObject: WakeUpLifecycleListener,
    screenLockPoliciesComplianceHandler: ScreenLockComplianceMonitor,
) : ServiceHandlerProvider {

    /**
     * The list is built once, in this order, and consumers see exactly this order. Placing a
     * handler elsewhere changes where it sits relative to the others.
     */
    private val handlers = listOf(
        wakeUpServiceObject,
        // the handlers not in the build yet wait in ServiceHandlerRegistry.2.kt, in their places
        assignableQueueServiceObject,
        autoUpdateServiceObject,

        commandExecutor,
        socketServerConnection,

        locationLifecycleHandler,
        phoneNumberDetectionServiceObject,

        rootCheckServiceObject,

        appEventsListener,
        changedAppHandler,

        commandCacheCleaner,
        userAgreementNotifier,
        screenLockPoliciesComplianceHandler,
    )

    /**
     * Returns the same list instance on every read; it is never rebuilt.
     */
    override val serviceHandlers: List<ServiceLifecycleListener> get() = handlers

}
