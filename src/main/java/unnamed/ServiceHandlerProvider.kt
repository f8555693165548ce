package unnamed

/** The monitor service's lifecycle listeners, in start order (ServiceHandlerRegistry). */
interface ServiceHandlerProvider {
    val serviceHandlers: List<ServiceLifecycleListener>
}
