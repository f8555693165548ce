package unnamed

internal class ReadinessFunction(
    private val owner: KnoxPolicyProvider,
) : (Boolean) -> Boolean {
    /**
     * The argument is ignored; the result depends only on whether Knox is active.
     */
    override fun invoke(p1: Boolean): Boolean = owner.knoxInfo.isActive
}
