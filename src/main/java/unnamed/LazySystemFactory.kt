package unnamed

object LazySystemFactory : Function0<PolicyItem> {

    /**
     * Builds a new SYSTEM PolicyItem on every call, with no second argument.
     */
    override fun invoke() = PolicyItem(OwnerType.SYSTEM)
}
