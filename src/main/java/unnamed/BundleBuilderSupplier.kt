/*
 * Each call builds a new PolicyValueHolder pairing false with a UsbAccessToggle over owner.
 */
package unnamed

class BundleBuilderSupplier(private val owner: DevicePolicyHolder) : Function0<Any> {
    override fun invoke(): Any {
        return PolicyValueHolder(
            false,
            UsbAccessToggle(this.owner)
        )
    }
}
