/*
 * Builds a Boolean policy holder starting at false, paired with a StorageEncryptionSetter.
 */
package unnamed

class DisabledFlagProvider(private val provider: ManagedPolicyProvider) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> = PolicyValueHolder(false, StorageEncryptionSetter(provider))
}
