/*
 * Replaces the incoming-call exception patterns by clearing the existing ones and then adding each
 * given pattern in list order.
 */
package unnamed

class IncomingCallPatternSetter(private val receiver: DependencyProvider) :
    (List<String>, Boolean) -> Unit {
    override fun invoke(patterns: List<String>, skipRtl: Boolean) {
        val deviceManager = receiver.enterpriseDeviceManager()
        // With no device manager or phone policy nothing changes, and an empty list only clears
        // the patterns.
        deviceManager?.phoneRestrictionPolicy?.let { policy ->
            policy.removeIncomingCallExceptionPattern()
            patterns.forEach(policy::addIncomingCallExceptionPattern)
        }
    }
}
