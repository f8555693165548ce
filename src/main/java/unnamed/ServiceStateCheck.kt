package unnamed

class ServiceStateCheck(
    private val service: KnoxPolicyProvider
) : (Boolean) -> Any? {

    /**
     * Returns Knox availability whatever flag is passed.
     */
    override fun invoke(flag: Boolean): Any? {
        return service.knoxInfo.isAvailable()
    }
}
