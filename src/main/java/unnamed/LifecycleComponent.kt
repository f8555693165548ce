package unnamed

/**
 * The part of the app component that hands out the connection event client.
 */
interface LifecycleComponent {

    fun createEventClient(): ConnectionEventRepository
}
