package unnamed

class OnToggleLambda(private val provider: KnoxPolicyProvider) : Function1<Boolean, Boolean> {
    /**
     * The toggle value is ignored, and every toggle asks whether the Knox container exists.
     */
    override fun invoke(enabled: Boolean): Boolean {
        return provider.knoxInfo.isContainerSupported()
    }
}
