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
    internal var component: Any? = null

    /** Set by [Injector] when it builds the app component. */
    fun setComponent(component: Any) {
        this.component = component
    }

    /** The app component; each caller casts it to the component interface it needs. */
    fun getComponent(): Any = component ?: throw IllegalStateException("App component is not built")

    /** The app component as Room's type converters inject themselves from it (they are built without arguments). */
    fun component(): Injector.TypeConverterComponent = Injector.typeConverterComponent

    /** The app graph, as the Knox container receiver and reporter read it. */
    val appComponent: Injector
        get() = Injector

    /** The app's one event bus: screens and use cases post and observe their bus events on it. */
    val eventBus: EventBus by lazy { Injector.eventBusComponent.getEventBus() }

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

    fun getApplicationsComponent(): AppManagementComponent = Injector.applicationsComponent

    /** The location component, which also injects the FCM service (FCMService). */
    fun getNotificationComponent(): Any = Injector.locationComponent

    /** The location component (GPS state, location updates, location settings resolution). */
    fun getAgreementComponent(): StateModule = Injector.locationComponent

    /** The SCEP requester of the profiles' credentials (the Wi-Fi and client certificate profiles). */
    fun getLocationComponent(): Any = Injector.scepRequesterProvider

    /** The screen-lock and kiosk component (the kiosk screens inject themselves from it). */
    val screenComponent: DeviceComponentImpl
        get() = Injector.screenLockComponent

    /** Injects the store config provider (SafeStoreConfigContentProvider). */
    fun getWifiConfigComponent(): WifiConfigComponent = Injector.safeStoreComponent

    /** The dialog screen's component, built by DialogActivity on first use. */
    var dialogComponent: DialogComponent? = null

    /** The app graph, as the dialog screen reads it. */
    fun appComponent(): Injector = Injector

    fun loggerComponent(): LoggerComponent = Injector.loggerComponent

    /** Hands out a new file logger on each createLogger() (the Knox licence receiver opens one per line). */
    val networkAccessComponent: Injector.LogComponent
        get() = Injector.loggerComponent

    /** The app graph, as the developer panel (ControlActivity) reads it. */
    fun getDeviceComponent(): Any = Injector

    /** The monitor screen's component, with the provisioning starts the developer panel runs. */
    fun getPolicyComponent(): Any = Injector.monitorComponent

    /** The user agreement screen's part of the graph. */
    fun getTermsComponent(): Any = Injector.termsComponent

    /** The Knox licence part of the graph: injects the licence receiver. */
    val fileComponent: Any = KnoxLicenseGraphComponent(EventBusModule { eventBus })

    /** The monitor service's component (its interactors, runtime receivers and shutdown handler). */
    val securityServiceComponent: SecurityServiceComponent
        get() = Injector.securityServiceComponent

    /** Injects the time tick receiver (the monitor service's component). */
    fun getAppLockComponent(): SecurityServiceComponent = Injector.securityServiceComponent

    /** Injects the connectivity receiver (the monitor service's component: IP address, server connection). */
    fun getInventoryComponent(): SecurityServiceComponent = Injector.securityServiceComponent

    /** The inventory update (the synchronise command starts it), set by the inventory part. */
    val inventoryComponentB: Injector get() = Injector

    /** The auto-update component (the synchronisation's monitor update check). */
    fun getAutoUpdateComponent(): Providers = Injector.autoUpdateComponent

    /** The lifecycle phase component. */
    fun getSecurityComponentB(): ProfileModule = Injector.lifecyclePhaseComponent

    /** The assignable component (AssignableComponent): each AssignableTask injects itself from it. */
    fun getTelephonyComponent(): AssignableComponent = Injector.assignableComponent

    /** The assignables part (holders, queue), as the assignables tab and the synchronisation read it. */
    val assignablesComponent: AppServices
        get() = Injector.assignablesComponent

    /** The assignables tab's component, built by the first AssignablesInfoFragment and kept here. */
    var moduleConfig: AssignablesInfoComponent? = null

    /** The monitor screen's component (MonitorComponent). */
    fun getTimeComponent(): Any = Injector.monitorComponent

    /** The monitor screen's component, whose checker() is the background permission check (CheckNowAction). */
    val smsComponent: MonitorComponent
        get() = Injector.monitorComponent

    /** The launcher shortcuts' part: its message sender is the shortcut supervisor (PostMessageLambda). */
    val taskComponent: Injector
        get() = Injector

    /** The user-managed apps screen's component (DeviceListFragment), built on each call. */
    fun getWorkScheduleComponentB(): Any = DeviceKioskTabletActivityComponent(
        Injector.applicationsComponent, Injector.contextComponent, Injector.configurationComponent,
        Injector.infoComponent, Injector.advancedDeviceInfo
    )

    /** A commands component over the graph's parents; each command builds one to inject itself. */
    fun buildCommandsComponent(): CommandsComponent = DaggerCommandsComponent.builder()
        .appComponent(Injector.contextComponent)
        .configurationComponent(Injector.configurationComponent)
        // read when a wipe command is injected: the gray-screen part may not have set it
        .lifecycleDisableComponent(object : LifecycleDisableComponent {
            override fun getWipeDeviceInteractor() = Injector.lifecycleDisableComponent.getWipeDeviceInteractor()
        })
        .telephonyConfigComponent(Injector.simComponent)
        .workScheduleComponent(Injector.workScheduleComponent)
        .socketServerComponent(Injector.socketServerComponent)
        .infoComponent(Injector.infoComponent)
        .passwordComponent(Injector.passwordProvider)
        .deviceComponent(Injector.deviceComponent)
        .applicationsComponent(Injector.applicationsComponent)
        .userAgreementComponent(Injector.termsComponent)
        .telephonyComponent(Injector.telephonyProvider)
        .knoxContainerComponent(Injector.getKnoxContainerComponent())
        .permissionComponent { Injector.monitorComponent.getStartUserDependedPermissionsPollingUseCase() }
        .screenLockComponent(Injector.screenLockComponent)
        .build()
}
