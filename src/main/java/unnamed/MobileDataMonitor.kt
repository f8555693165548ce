package unnamed

/**
 * Watches the cellular connection (network callback or connectivity broadcast) and has the mobile
 * data supervisor re-apply its restriction on each change.
 */
interface MobileDataMonitor {
    fun register()

    fun unregister()
}
