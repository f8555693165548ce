/*
 * Each invoke returns a new PolicyValueHolder pairing false with an AppUninstallationPolicyRef
 * over the repository.
 */
package unnamed

class DisabledStateFactory(
    private val repository: DeviceManagerHolder
) : () -> PolicyValueHolder<Boolean> {

    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(
            false,
            AppUninstallationPolicyRef(repository)
        )
    }
}
