package unnamed

/** Unregisters what RegisterBroadcastReceiversTask registered (UnregisterReceiversTask). */
interface UnregisterBroadcastReceiversTask {
    fun unregisterReceivers()
}
