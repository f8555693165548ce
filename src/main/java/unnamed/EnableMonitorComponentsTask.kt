package unnamed

/** Enables the monitor's components at provisioning (ComponentStateEnforcer). */
interface EnableMonitorComponentsTask {
    fun run()
}
