/*
 * Builds, on each call, a new PolicyValueHolder pairing true with an AllowSBeamReference bound to
 * the owner.
 */
package unnamed

internal class AllowedStateSupplier(private val owner: DeviceManagerHolder) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(true, AllowSBeamReference(owner))
    }
}
