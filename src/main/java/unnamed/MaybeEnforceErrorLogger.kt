package unnamed

/**
 * A function object that logs any Throwable as a warning under a fixed tag and message.
 */
internal object MaybeEnforceErrorLogger : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Logger.instance.warning(
            "LocationLifecycleHandler",
            "[maybeEnforceLocationAlwaysOn] error occurred",
            error
        )
    }
}
