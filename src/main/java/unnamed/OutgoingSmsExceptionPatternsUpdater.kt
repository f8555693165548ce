package unnamed

class OutgoingSmsExceptionPatternsUpdater(private val receiver: DeviceManagerHolder) :
    (List<String>, Boolean) -> Unit {
    override fun invoke(patterns: List<String>, enforced: Boolean) {
        val deviceManger = receiver.enterpriseDeviceManager()
        // Without an enterprise manager or restriction policy, nothing is changed.
        val smsPolicy = deviceManger?.phoneRestrictionPolicy ?: return
        // Old patterns are cleared first, so the given list replaces them, and an empty list
        // leaves none.
        smsPolicy.removeOutgoingSmsExceptionPattern()
        for (pattern in patterns) {
            smsPolicy.addOutgoingSmsExceptionPattern(pattern)
        }
    }
}
