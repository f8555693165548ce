package unnamed

class ContainerPolicyCallback(
    private val owner: KnoxPolicyProvider
) : (Boolean) -> Any? {
    /**
     * Reads the Knox enabled state fresh on every call.
     */
    override fun invoke(p1: Boolean): Boolean {
        return owner.knoxInfo.isEnabled
    }
}
