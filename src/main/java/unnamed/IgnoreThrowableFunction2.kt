/*
 * A shared singleton Throwable handler that discards every error it receives.
 */
package unnamed

internal object IgnoreThrowableFunction : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        // no-op
    }
}
