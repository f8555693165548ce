/*
 * Builds a PolicyValueHolder pairing true with a SetMockLocationFunction over the held policy.
 */
package unnamed

internal class EnabledRestrictionProvider(private val policy: DeviceManagerHolder) :
    () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> =
        PolicyValueHolder(true, SetMockLocationFunction(policy))
}
