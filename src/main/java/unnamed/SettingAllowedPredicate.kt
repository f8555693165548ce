package unnamed

class SettingAllowedPredicate(private val owner: PolicyHandlerFactory) :
    (Boolean) -> Boolean {
    /**
     * Throws when p1 is null or is not a Boolean.
     */
    override fun invoke(p1: Boolean): Boolean = PolicyHandlerFactory.isSettingAllowed(owner, p1)
}
