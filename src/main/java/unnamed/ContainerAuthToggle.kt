package unnamed

class ContainerAuthToggle(
    private val owner: KnoxPolicyProvider
) : (Boolean) -> Boolean {
    /**
     * The flag is not used. Every call answers whether the Knox container exists.
     */
    override fun invoke(enabled: Boolean): Boolean {
        return owner.knoxInfo.isContainerSupported()
    }
}
