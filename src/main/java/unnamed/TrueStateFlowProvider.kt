/*
 * Each call builds a new Boolean policy holder starting at true, bound to
 * StatusBarExpansionRestriction.
 */
package unnamed

class TrueStateFlowProvider(private val source: DeviceManagerHolder) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(true, StatusBarExpansionRestriction(source))
    }
}
