/*
 * Replaces the Knox outgoing-SMS restriction list for the given numbers. When no enterprise device
 * manager or phone policy is available, it does nothing and returns Unit.
 */
package unnamed

import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.restriction.PhoneRestrictionPolicy

class AddOutgoingSmsRestrictionFunction(private val receiver: DependencyProvider) :
    (List<String>, Boolean) -> Unit {
    override fun invoke(phoneNumbers: List<String>, enabled: Boolean) =
        receiver.getEnterpriseDeviceManager()?.let(EnterpriseDeviceManager::getPhoneRestrictionPolicy)
            ?.let { policy: PhoneRestrictionPolicy ->
                policy.removeOutgoingSmsRestriction()
                // Adds run only after the removal above, so only these numbers are added afresh;
                // an empty list leaves the restriction cleared.
                phoneNumbers.forEach { phoneNumber: String ->
                    policy.addOutgoingSmsRestriction(phoneNumber)
                }
            } ?: Unit
}
