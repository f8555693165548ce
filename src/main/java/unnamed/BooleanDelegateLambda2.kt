package unnamed

class BooleanDelegateLambda2(private val owner: PolicyHandlerFactory) :
    (Any?) -> Any? {
    /**
     * Throws when p1 is null or is not a Boolean.
     */
    override fun invoke(p1: Any?): Any? = PolicyHandlerFactory.isSettingAllowed(owner, p1 as Boolean)
}
