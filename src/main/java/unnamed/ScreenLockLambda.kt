package unnamed

class ScreenLockLambda(
    private val provider: KnoxPolicyProvider,
) : ((Boolean) -> Boolean) {
    /**
     * Ignores the argument and reports whether the Knox container exists at call time.
     */
    override fun invoke(p1: Boolean): Boolean = provider.knoxInfo.isContainerSupported()
}
