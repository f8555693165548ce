package unnamed

class DisabledFlagProvider(private val provider: ManagedPolicyProvider) : () -> InitializedPreference<Boolean> {
    /**
     * Starts at false, and changes are written through StorageEncryptionSetter.
     */
    override fun invoke(): InitializedPreference<Boolean> = InitializedPreference(false, StorageEncryptionSetter(provider))
}
