/*
 * Each call returns a new PolicyValueHolder holding true and an AudioRecordRestrictionFunction
 * over the device manager holder.
 */
package unnamed

class RootCheckStateProvider(
    private val deviceManagerHolder: DeviceManagerHolder,
) : () -> Any {
    override fun invoke(): Any {
        return PolicyValueHolder(
            true,
            AudioRecordRestrictionFunction(deviceManagerHolder)
        )
    }
}
