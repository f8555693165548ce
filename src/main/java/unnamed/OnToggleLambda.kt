package unnamed

class OnToggleLambda(private val provider: KnoxPolicyProvider) : Function1<Boolean, Any?> {
    /**
     * The toggle value is ignored, and every toggle refreshes the Knox info.
     */
    override fun invoke(enabled: Boolean): Any? {
        return provider.knoxInfo.refresh()
    }
}
