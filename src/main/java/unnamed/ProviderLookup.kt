package unnamed

class ProviderLookup(private val owner: KnoxPolicyProvider) : (Boolean) -> Boolean {
    override fun invoke(priority: Boolean): Boolean {
        // Whether the Knox container exists, whatever the priority value.
        return owner.knoxInfo.isContainerSupported()
    }
}
