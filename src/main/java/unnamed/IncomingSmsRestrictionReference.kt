/*
 * Replaces the incoming SMS restrictions: it clears them and adds one per entry of allowed, so an
 * empty list only clears them. If there is no device manager or phone policy, nothing happens.
 */
package unnamed

public class IncomingSmsRestrictionReference(dependencyProvider: DependencyProvider) : (List<String>, Boolean) -> Unit {

    private val dependencyProvider: DependencyProvider = dependencyProvider
    public override fun invoke(allowed: List<String>, allow: Boolean) {
        (this.dependencyProvider.getEnterpriseDeviceManager())?.phoneRestrictionPolicy?.let {
            it.removeIncomingSmsRestriction()
            for (p in allowed) {
                it.addIncomingSmsRestriction(p)
            }
            Unit
        }
    }
}
