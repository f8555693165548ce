/*
 * Clears every outgoing-call exception pattern on the phone restriction policy, then adds one per
 * number, skipping everything when either provider value is null.
 */
package unnamed

class AddOutgoingCallExceptionPattern(private val dependencyProvider: DependencyProvider) : (List<String>, Boolean) -> Unit {

    override fun invoke(numbers: List<String>, enabled: Boolean) {
        dependencyProvider.enterpriseDeviceManager?.phoneRestrictionPolicy?.apply {
            removeOutgoingCallExceptionPattern()
            numbers.forEach(::addOutgoingCallExceptionPattern)
        }
    }

}
