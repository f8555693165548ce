package unnamed

class NetworkSourceLambda(private val source: KnoxPolicyProvider) : (Boolean) -> Any? {
    /**
     * The Boolean input is ignored. Every call returns the current Knox info.
     */
    override fun invoke(input: Boolean): Any? {
        return this.source.knoxInfo.currentInfo()
    }
}
