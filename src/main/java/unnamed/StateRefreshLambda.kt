/*
 * Ignores the boolean argument and only re-checks the network state monitor.
 */
package unnamed

class StateRefreshLambda(private val monitor: MobileDataMonitor) : (Boolean) -> Any? {
    override fun invoke(enabled: Boolean): Any? {
        return monitor.networkStateMonitor.checkState()
    }
}
