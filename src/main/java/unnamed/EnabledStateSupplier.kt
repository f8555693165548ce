/*
 * Each call builds a new boolean policy holder. Its default is true and its setter is a
 * PowerSavingModeReference over the given device manager holder.
 */
package unnamed

internal class EnabledStateSupplier(
    private val source: DeviceManagerHolder
) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        val value = true
        return PolicyValueHolder(
            default = value,
            setter = PowerSavingModeReference(source)
        )
    }
}
