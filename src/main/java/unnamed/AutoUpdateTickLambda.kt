package unnamed

internal class AutoUpdateTickLambda constructor(service: PeriodicMonitorUpdater) : Function1<Long, Unit> {

    private val service = service

    /**
     * The timestamp is unused; every call runs the update check with true.
     */
    override fun invoke(timestamp: Long): Unit {
        Logger.instance.debug(TAG, "Check auto update")
        service.maybeUpdateMonitorUseCase.maybeUpdate(true)
    }

    companion object {
        private const val TAG = "AutoUpdateServiceObject"
    }
}
