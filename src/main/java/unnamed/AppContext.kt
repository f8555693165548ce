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

    /** The telephony component (the SMS sent-status receiver injects itself from it). */
    val mdmComponent: TelephonyComponent
        get() = Injector.telephonyComponent
}
