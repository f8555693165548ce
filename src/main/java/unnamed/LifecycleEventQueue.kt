package unnamed

/** The lifecycle action queue (LifecycleActionQueue): takes the monitor's boot and phase events in turn. */
interface LifecycleEventQueue {
    fun enqueue(event: MonitorEvent)

    /** Stops taking and running actions. */
    fun stop()
}
