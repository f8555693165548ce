package unnamed

import ru.nortezo.mcc.commands.di.CommandsComponent
import ru.nortezo.mcc.commands.di.DaggerCommandsComponent
import ru.nortezo.mcc.eventbus.EventBus

/**
 * Hands out the components of the graph that [Injector] builds to code that cannot take them by
 * injection (Java classes, stores, type converters). It holds just the members its callers in the
 * build use; the graph grows as parts come in.
 */
object AppComponentHolder {

    /** A static field, so the Java callers' `AppComponentHolder.instance` reads it. */
    @JvmField
    val instance: AppComponentHolder = this

    @Volatile
    private var appComponent: Any? = null

    /** Set by [Injector] when it builds the app component. */
    fun setComponent(component: Any) {
        appComponent = component
    }

    /** The app component; each caller casts it to the component interface it needs. */
    fun getComponent(): Any = appComponent ?: throw IllegalStateException("App component is not built")

    /** The app's one event bus: screens and use cases post and observe their bus events on it. */
    val eventBus: EventBus by lazy { EventBusImpl() }

    /** The event bus component, as the notification tap dispatcher reads it. */
    val eventBusComponent: EventBusModule get() = Injector.eventBusComponent

    /** Injects the notification tap dispatcher (NotificationActionActivity): presenter and action mapper. */
    val contactsComponent: Injector.NotificationPresenterComponent get() = Injector.presenterComponent

    fun getCertComponent(): CertComponent = CertComponent(eventBus)

    /** Injects the policy preconditions (PrivilegeRequirement). */
    val bluetoothComponent: BluetoothComponent = BluetoothComponent()

    fun getNetworkComponent(): NetworkComponent = NetworkComponent(Injector.appConfig.context)

    val configurationComponent: ConfigComponent
        get() = Injector.configurationComponent

    fun getApplicationsComponent(): ApplicationsComponent = Injector.applicationsComponent

    /** The location component (GPS state, location updates, location settings resolution). */
    fun getAgreementComponent(): StateModule = Injector.locationComponent

    /** Injects the store config provider (SafeStoreConfigContentProvider). */
    fun getWifiConfigComponent(): WifiConfigComponent = Injector.safeStoreComponent

    /** The dialog screen's component, built by DialogActivity on first use. */
    var dialogComponent: DialogComponent? = null

    /** The app graph, as the dialog screen reads it. */
    fun appComponent(): Injector = Injector

    fun loggerComponent(): LoggerComponent = Injector.loggerComponent

    /** The lifecycle phase component. */
    fun getSecurityComponentB(): ProfileModule = Injector.lifecyclePhaseComponent

    /** A commands component over the graph's parents; each command builds one to inject itself. */
    fun buildCommandsComponent(): CommandsComponent = DaggerCommandsComponent.builder()
        .telephonyConfigComponent(Injector.simComponent)
        .workScheduleComponent(Injector.workScheduleComponent)
        .build()
}
