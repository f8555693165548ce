package unnamed

private class ProviderLookup(private val owner: KnoxPolicyProvider) : (Boolean) -> AppInfoProvider {
    override fun invoke(priority: Boolean): AppInfoProvider {
        // Returns the knoxInfo provider whatever the priority value.
        return owner.knoxInfo.getProvider()
    }
}
