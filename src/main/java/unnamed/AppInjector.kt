package unnamed

/**
 * Hands out the components of the graph that [Injector] builds, like [AppComponentHolder]; it holds
 * just the members its callers in the build use, and grows as their components come in.
 */
object AppInjector {

    val configurationComponent: ConfigComponent
        get() = Injector.configurationComponent

    /** The device component; its events side is the universal event queue's component. */
    fun getDeviceComponent(): Any = Injector.eventsComponent
}
