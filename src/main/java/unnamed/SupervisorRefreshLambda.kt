package unnamed

internal class SupervisorRefreshLambda(private val supervisor: KnoxModule) : (Boolean) -> Any? {
    /**
     * The enabled argument is ignored; every call triggers the same refresh.
     */
    override fun invoke(enabled: Boolean): Any? {
        return supervisor.knoxSdkWrapper.refresh()
    }
}
