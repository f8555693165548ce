package unnamed

/**
 * Hands out the components of the graph that [Injector] builds, like [AppComponentHolder]; it holds
 * just the members its callers in the build use, and grows as their components come in.
 */
object ComponentHolder {

    val instance: ComponentHolder
        get() = this

    val configurationComponent: ConfigComponent
        get() = Injector.configurationComponent

    val monitorInfoComponent: MonitorInfoComponent
        get() = Injector.monitorInfoComponent

    /** The kiosk part of the device inventory (the inventory component's kiosk screen lock reporter). */
    fun sendKioskInventoryUseCase(): UpdateKioskInfoUseCase = Injector.inventoryComponent.getKioskScreenLockInfoUpdater()

    /** The kiosk screens' component (DeviceComponentImpl), which injects the kiosk settings menu. */
    fun component(): Any = Injector.screenLockComponent
}
