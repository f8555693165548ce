package unnamed

/**
 * Sets the end-user session message; the second flag is not read.
 */
internal class EndUserSessionMessageSetter(private val provider: ManagedPolicyProvider) : Function2<String, Boolean, Unit> {
    override fun invoke(message: String, containerFlag: Boolean) {
        ManagedPolicyProvider.applyEndUserSessionMessage(provider, message)
    }
}
