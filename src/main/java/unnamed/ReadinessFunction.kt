package unnamed

internal class ReadinessFunction(
    private val owner: KnoxPolicyProvider,
) : (Boolean) -> Boolean {
    /**
     * The argument is ignored; the result depends only on whether the Knox container exists.
     */
    override fun invoke(p1: Boolean): Boolean = owner.knoxInfo.isContainerSupported()
}
