/*
 * Each call returns a new PolicyValueHolder wrapping an AllowVideoRecordAction bound to source.
 */
package unnamed

class CipherStateSupplier(
    private val source: DeviceManagerHolder
) : () -> Any {
    override fun invoke(): Any {
        return PolicyValueHolder(
            true,
            AllowVideoRecordAction(source)
        )
    }
}
