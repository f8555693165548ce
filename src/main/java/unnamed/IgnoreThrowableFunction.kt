package unnamed

/**
 * Ignores the given throwable
 * */
object IgnoreThrowableFunction : (Throwable) -> Unit {
    
    /**
     * Returns Unit without logging or rethrowing, so the throwable is dropped.
     */
    override fun invoke(p1: Throwable) = Unit
}
