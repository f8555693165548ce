package unnamed

/** Registers the monitor service's runtime receivers (BroadcastReceiversRegistrar). */
interface RegisterBroadcastReceiversTask {
    fun registerReceivers()
}
