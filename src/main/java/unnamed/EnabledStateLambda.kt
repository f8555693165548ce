package unnamed

internal class EnabledStateLambda(private val knoxPolicyProvider: KnoxPolicyProvider) : Function1<Boolean, Boolean> {
    /**
     * hasPermission is ignored, and every call asks knoxInfo whether the container exists.
     */
    override fun invoke(hasPermission: Boolean): Boolean {
        return knoxPolicyProvider.knoxInfo.isContainerSupported()
    }
}
