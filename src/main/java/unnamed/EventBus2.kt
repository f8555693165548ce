package unnamed

/** The lifecycle action queue (LifecycleActionQueue): takes the monitor's boot and phase events in turn. */
interface EventBus2 {
    fun enqueue(event: MonitorEvent)

    /** Stops taking and running actions. */
    fun stop()
}
