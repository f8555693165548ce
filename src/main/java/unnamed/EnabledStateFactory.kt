/*
 * Each invoke returns a new PolicyValueHolder pairing true with an AllowGoogleAccountsAutoSyncRef
 * over the repository.
 */
package unnamed

class EnabledStateFactory(
    private val repository: DeviceManagerHolder
) : () -> PolicyValueHolder<Boolean> {

    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(
            true,
            AllowGoogleAccountsAutoSyncRef(repository)
        )
    }
}
