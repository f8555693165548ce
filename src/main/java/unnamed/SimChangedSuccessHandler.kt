package unnamed

/**
 * Only logs the sent sim change (the inventory sync); the counterpart of SimChangedErrorHandler.
 */
object SimChangedSuccessHandler : (Unit) -> Unit {
    override fun invoke(result: Unit) {
        MonitorLogger.log("CheckSimChangedUseCaseImpl", "sim change event sent")
    }
}
