package unnamed

class ContainerAuthToggle(
    private val owner: KnoxPolicyProvider
) : (Boolean) -> Any? {
    /**
     * The flag is not used. Every call just refreshes Knox info and returns its result.
     */
    override fun invoke(enabled: Boolean): Any? {
        return owner.knoxInfo.refresh()
    }
}
