package unnamed

class WifiToggleHandler(private val owner: KnoxPolicyProvider) : (Boolean) -> Any? {

    /**
     * enabled is ignored; the result is whatever owner.knoxInfo.read() returns.
     */
    override fun invoke(enabled: Boolean): Any? {
        return owner.knoxInfo.read()
    }
}
