package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

/**
 * Builds the password settings policy for the API the strategy resolves, for the device or the
 * managed profile.
 */
interface PasswordSettingsPolicyFactory {
    fun create(
        apiResolutionStrategy: FrameworkApiResolutionStrategy,
        isManagedProfile: Boolean = false
    ): PasswordSettingsPolicy
}
