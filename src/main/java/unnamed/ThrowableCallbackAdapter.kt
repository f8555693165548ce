package unnamed

/**
 * Adapts a no-argument callback to a Throwable handler, ignoring the throwable.
 */
class ThrowableCallbackAdapter(
    private val callback: () -> Unit
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        callback.invoke()
    }
}
