package unnamed

class SmsLimitAction(private val receiver: DependencyProvider) : (Boolean, Boolean) -> Unit {
    // The second argument is accepted but not used.
    override fun invoke(enabled: Boolean, ignored: Boolean) {
        // Does nothing when no device manager or phone restriction policy is available.
        val manager = receiver.enterpriseDeviceManager()
        val phoneRestrictionPolicy = manager?.phoneRestrictionPolicy
        phoneRestrictionPolicy?.enableLimitNumberOfSms(enabled)
    }
}
