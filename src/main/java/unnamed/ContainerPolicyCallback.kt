package unnamed

class ContainerPolicyCallback(
    private val owner: KnoxPolicyProvider
) : (Boolean) -> Boolean {
    /**
     * Reads whether the Knox container exists on every call.
     */
    override fun invoke(p1: Boolean): Boolean {
        return owner.knoxInfo.isContainerSupported()
    }
}
