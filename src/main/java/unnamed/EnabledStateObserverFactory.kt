/*
 * Each invoke returns a new PolicyValueHolder pairing true with an AllowOutgoingSmsRef over the
 * repository.
 */
package unnamed

class EnabledStateObserverFactory(
    private val repository: DeviceManagerHolder
) : () -> PolicyValueHolder<Boolean> {

    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(
            true,
            AllowOutgoingSmsRef(repository)
        )
    }
}
