package unnamed

// Suppresses any exception thrown while unregistering the receiver.
internal class UnregisterReceiverAction(
        private val registrar: WifiScanSupervisorImpl,
        private val receiver: ScanResultReceiver
) : Function1<Throwable?, Unit> {

    /**
     * Runs the same way whether or not error is null. The error is not used.
     */
    override fun invoke(error: Throwable?) {
        runCatching {
            with(registrar) { context.unregisterReceiver(receiver) }
        }
    }
}
