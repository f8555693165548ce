/*
 * Reports whether the device is secure, asking a password settings policy built with the most
 * suitable framework API strategy.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

class PasswordSettingsAvailability(
    private val passwordSettingsPolicyFactory: PasswordSettingsPolicyFactory
) : CheckIsDeviceSecureOrSimLockedUseCase {

    override fun isAvailable(): Boolean? {
        val policy = passwordSettingsPolicyFactory.create(FrameworkApiResolutionStrategy.MOST_SUITABLE)
        // Any exception thrown by the query becomes null, the same result as an unknown answer.
        return kotlin.runCatching {
            policy.isDeviceSecureOrNull()
        }.getOrNull()
    }

}
