/*
 * Builds, on each call, a new PolicyValueHolder pairing true with a SetHomeKeyStateReference bound
 * to the owner.
 */
package unnamed

internal class ActiveStateSupplier(private val owner: DeviceManagerHolder) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(true, SetHomeKeyStateReference(owner))
    }
}
