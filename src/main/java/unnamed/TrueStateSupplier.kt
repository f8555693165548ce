/*
 * Each call builds a new Boolean policy holder starting at true, bound to BlockSmsFunction.
 */
package unnamed

class TrueStateSupplier(private val source: DeviceManagerHolder) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(true, BlockSmsFunction(source))
    }
}
