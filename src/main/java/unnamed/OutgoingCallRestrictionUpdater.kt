/*
 * Replaces all outgoing call restrictions with the given numbers, so an empty list clears them.
 * Nothing happens when no enterprise device manager or phone restriction policy is available.
 */
package unnamed

internal class OutgoingCallRestrictionUpdater(
    private val dependencyProvider: DependencyProvider
) : (List<String>, Boolean) -> Unit {
    override fun invoke(numbers: List<String>, overwrite: Boolean) {
        dependencyProvider.getEnterpriseDeviceManager()?.phoneRestrictionPolicy?.let { policy ->
            policy.removeOutgoingCallRestriction()
            for (number in numbers) {
                policy.addOutgoingCallRestriction(number)
            }
        }
    }
}
