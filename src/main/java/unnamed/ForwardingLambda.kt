package unnamed

internal class ForwardingLambda(
    private val owner: KnoxPolicyProvider
) : Function1<Boolean, Boolean> {
    /**
     * The argument is ignored; the result is whether the Knox container exists.
     */
    override fun invoke(v: Boolean): Boolean {
        return owner.knoxInfo.isContainerSupported()
    }
}
