/*
 * Applies the firmware auto-update setting through the Knox advanced restriction policy, doing
 * nothing when a manager is null; a SecurityException becomes RestrictionsNotMetException only
 * when the monitor settings flag is on, otherwise it is rethrown.
 */
package unnamed

import ru.nortezo.mcc.common.RestrictionsNotMetException

internal class AllowFirmwareAutoUpdateFunction(private val receiver: Any) :
    Function2<Boolean, Boolean, Unit> {

    override fun invoke(p1: Boolean, p2: Boolean) {
        try {
            (this.receiver as DeviceManagerHolder).getEnterpriseKnoxManager()?.advancedRestrictionPolicy?.allowFirmwareAutoUpdate(p1)
        } catch (e: Throwable) {
            if (((this.receiver as DeviceManagerHolder).monitorSettingsRepository.policyRestrictionsErrorCodeEnabled) && e is SecurityException)
                throw RestrictionsNotMetException(e.message)
            else throw e
        }
    }
}
