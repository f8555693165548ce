package unnamed

/**
 * Залогировать при рассылке сигналов возникнувшее исключение.
 *
 * [throwable] - возникнувшее исключение
 */
object EventQueueErrorLogger : (Throwable) -> Unit {
    /**
     * The error is only logged and not rethrown.
     */
    override fun invoke(throwable: Throwable) {
        "UniversalEventQueueImpl".error("Event queue is broken: ", throwable)
    }
}
