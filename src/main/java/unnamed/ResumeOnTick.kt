/*
 * Ignores the tick value and signals the wrapped sink on every tick.
 */
package unnamed

class ResumeOnTick(private val continuation: SignalSink<in NonInstantiable>) :
    (Long) -> Unit {
    override fun invoke(tick: Long) {
        continuation.signal()
    }
}
