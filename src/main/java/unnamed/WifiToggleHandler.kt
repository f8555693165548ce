package unnamed

class WifiToggleHandler(private val owner: KnoxPolicyProvider) : (Boolean) -> Boolean {

    /**
     * enabled is ignored; the result is whether the Knox container exists.
     */
    override fun invoke(enabled: Boolean): Boolean {
        return owner.knoxInfo.isContainerSupported()
    }
}
