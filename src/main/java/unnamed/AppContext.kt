package unnamed

/**
 * Hands out the components of the graph that [Injector] builds, like [AppComponentHolder]; it holds
 * just the members its callers in the build use, and grows as their components come in.
 */
object AppContext {

    val instance: AppContext
        get() = this

    val configurationComponent: ConfigComponent
        get() = Injector.configurationComponent

    /** The provisioning-mode screen's component (ProvisionModeComponent). */
    val socketComponent: Any
        get() = Injector.provisionModeComponent

    /** Injects the Wi-Fi state receiver (the monitor service's component: event bus, IP address). */
    fun getInventoryComponent(): SecurityServiceComponent = Injector.securityServiceComponent

    /** The telephony component (the SMS sent-status receiver injects itself from it). */
    val mdmComponent: TelephonyComponent
        get() = Injector.telephonyComponent

    /** The kiosk screens' component (DeviceComponentImpl), which injects the Wi-Fi settings screen. */
    fun getSimComponent(): Any = Injector.screenLockComponent
}
