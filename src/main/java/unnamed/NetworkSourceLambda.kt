package unnamed

class NetworkSourceLambda(private val source: KnoxPolicyProvider) : (Boolean) -> Boolean {
    /**
     * The Boolean input is ignored. Every call answers whether the Knox container exists.
     */
    override fun invoke(input: Boolean): Boolean {
        return this.source.knoxInfo.isContainerSupported()
    }
}
