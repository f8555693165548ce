/*
 * Forwards the first flag unchanged to setOtaUpdatesEnabled on the provider's OTA update use case.
 */
package unnamed

class DisallowOtaUpdatesRef(private val receiver: ManagedPolicyProvider) : (Boolean, Boolean) -> Unit
{
    override fun invoke(bool1: Boolean, bool2: Boolean) {
        receiver.changeOtaUpdatesEnabledUseCaseImpl.setOtaUpdatesEnabled(bool1)
    }
}
