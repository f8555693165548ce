package unnamed

/**
 * Adapts a plain lambda to ValueConsumer; accept only forwards the value.
 */
class FunctionConsumer<T>(private val function: (T) -> Unit): ValueConsumer<T> {
    override fun accept(t: T) = function(t)
}
