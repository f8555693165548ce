package unnamed

class ServiceStateCheck(
    private val service: KnoxPolicyProvider
) : (Boolean) -> Boolean {

    /**
     * Returns whether the Knox container exists whatever flag is passed.
     */
    override fun invoke(flag: Boolean): Boolean {
        return service.knoxInfo.isContainerSupported()
    }
}
