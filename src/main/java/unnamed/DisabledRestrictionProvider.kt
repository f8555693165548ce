/*
 * Builds a PolicyValueHolder pairing false with a DisallowUserRemoveCertificatesFunction over the
 * held policy.
 */
package unnamed

internal class DisabledRestrictionProvider(private val policy: DeviceManagerHolder) :
    () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> =
        PolicyValueHolder(false, DisallowUserRemoveCertificatesFunction(policy))
}
