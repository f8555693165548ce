/*
 * Each call builds a new boolean policy holder. Its default is false and its setter is a
 * BackgroundProcessLimitReference over the given device manager holder.
 */
package unnamed

internal class DisabledStateSupplier(
    private val source: DeviceManagerHolder
) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        val value = false
        return PolicyValueHolder(
            default = value,
            setter = BackgroundProcessLimitReference(source)
        )
    }
}
