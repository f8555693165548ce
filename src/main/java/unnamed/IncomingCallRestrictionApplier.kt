/*
 * Replaces the incoming-call restriction list by clearing every existing entry, then adding each
 * given number; it does nothing when the device manager or phone policy is null.
 */
package unnamed

internal class IncomingCallRestrictionApplier(
    private val owner: DeviceManagerHolder,
) : (List<String>, Boolean) -> Unit {

    override fun invoke(p1: List<String>, p2: Boolean) {
        val policyManager = owner.enterpriseDeviceManager()

        val restrictionPolicy = policyManager?.phoneRestrictionPolicy

        restrictionPolicy?.also {
            it.removeIncomingCallRestriction()

            p1.forEach { number ->
                it.addIncomingCallRestriction(number)
            }
        }
    }
}
