package unnamed

/**
 * Starts a job with a parameter and gives its result (for the Knox container apps polling, a
 * Single that succeeds once polling is started).
 */
fun interface SourceRepository<P, R> {
    fun start(param: P): R
}
