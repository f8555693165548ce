package unnamed

/**
 * State change mapper
 *
 */
internal class StateChangeMapper(private val owner: KnoxPolicyProvider) : Function1<Boolean, Boolean> {
    /**
     * The Boolean is ignored, so every value asks anew whether the Knox container exists.
     */
    override fun invoke(p1: Boolean) = owner.knoxInfo.isContainerSupported()

} // StateChangeMapper
