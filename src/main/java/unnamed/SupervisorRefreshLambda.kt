package unnamed

internal class SupervisorRefreshLambda(private val supervisor: KnoxPolicyProvider) : (Boolean) -> Boolean {
    /**
     * The enabled argument is ignored; every call asks whether the Knox container exists.
     */
    override fun invoke(enabled: Boolean): Boolean {
        return supervisor.knoxInfo.isContainerSupported()
    }
}
