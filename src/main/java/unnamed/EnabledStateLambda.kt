package unnamed

internal class EnabledStateLambda(private val knoxPolicyProvider: KnoxPolicyProvider) : Function1<Boolean, KnoxPolicyProvider> {
    /**
     * hasPermission is ignored, and every call reloads knoxInfo.
     */
    override fun invoke(hasPermission: Boolean): KnoxPolicyProvider {
        return knoxPolicyProvider.knoxInfo.load();
    }
}
