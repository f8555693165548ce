/*
 * Maps password policy names to applicators and reaches the Samsung password policy objects they
 * act on. createPolicyHandler builds a table of factories keyed by PolicyName and runs only the
 * matching one, handing each factory this manager. Setters built by those factories call back into
 * resolvePasswordSettingsPolicy, as SetPasswordMinimumUpperCaseRef does, with a Boolean forKnox
 * flag. getPasswordPolicy uses the same flag to choose between the device-wide policy and the one
 * of the legacy Knox container.
 */
package unnamed

import android.content.Context
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.EnterpriseKnoxManager
import com.samsung.android.knox.devicesecurity.PasswordPolicy
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.policies.domain.model.PolicyName

/**
 * context and knoxInfo locate the Samsung managers, and passwordSettingsPolicyFactory backs
 * resolvePasswordSettingsPolicy.
 */
class PasswordPolicyManager(
    val context: Context,
    val knoxInfo: KnoxInfo,
    val passwordSettingsPolicyFactory: PasswordSettingsPolicyFactory,
    val passwordQualityMapper: PasswordQualityMapper,
    val passwordRequiredComplexityMapper: PasswordRequiredComplexityMapper,
) : PasswordPolicyPort {

    /**
     * Returns null for any name without an entry, so callers must handle names this manager does
     * not serve.
     */
    override fun createPolicyHandler(policyName: PolicyName): PolicyApplicator? {
        // The map is rebuilt on every call and only the matched factory is invoked, so no
        // applicator is built for the other names. A repeated key would keep its last entry, as
        // mapOf does.
        return mapOf<PolicyName, () -> PolicyApplicator>(
            PolicyName.PASSWORD_QUALITY to UnspecifiedStateProvider(this),
            PolicyName.PASSWORD_MINIMUM_LENGTH to FactoryLazyProvider(this),
            PolicyName.PASSWORD_MINIMUM_NUMERIC to LazyStateHolderFactory(this),
            PolicyName.PASSWORD_MINIMUM_NON_LETTER to SettingsProviderHolderFactory(this),
            PolicyName.PASSWORD_MINIMUM_LETTERS to PasswordMinimumLettersPolicy(this),
            PolicyName.PASSWORD_MINIMUM_LOWER_CASE to ZeroStateProviderFactory(this),
            PolicyName.PASSWORD_MINIMUM_UPPER_CASE to ZeroStateProvider(this),
            PolicyName.PASSWORD_MINIMUM_SYMBOLS to SettingsSourceHolderFactory(this),
            PolicyName.MAXIMUM_FAILED_PASSWORDS_FOR_WIPE to OwnerIntStateFactory(this),
            PolicyName.MAXIMUM_TIME_TO_LOCK to ZeroFlowFactory(this),
            PolicyName.PASSWORD_HISTORY_LENGTH to ZeroStateFactory(this),
            PolicyName.PASSWORD_EXPIRATION_TIMEOUT to DefaultValueFlowFactory(this),
            PolicyName.PASSWORD_REQUIRED_COMPLEXITY to ScreenLockUnspecifiedProvider(this),
            PolicyName.KEYGUARD_DISABLE_TRUST_AGENTS to DisabledPolicyFactory(this),
            PolicyName.KNOX_SET_PASSWORD_LOCK_DELAY to ProvideMinusOneFactory(this),
            PolicyName.KNOX_SET_PASSWORD_VISIBILITY_ENABLED to TrueWrapperProvider(this),
            PolicyName.KNOX_EXCLUDE_EXTERNAL_STORAGE_FOR_FAILED_PASSWORDS_WIPE to ConditionalStateLambda(this),
            PolicyName.KNOX_SET_MINIMUM_CHARACTER_CHANGE_LENGTH to MinimumChangeLengthProvider(this),
            PolicyName.SET_BIOMETRIC_FACE_AUTHENTICATION_ENABLED to BooleanFlowLambda(this),
            PolicyName.SET_BIOMETRIC_FINGERPRINT_AUTHENTICATION_ENABLED to OwnerEnabledStateFactory(this),
            PolicyName.SET_BIOMETRIC_IRIS_AUTHENTICATION_ENABLED to BooleanFlowFactory(this),
            PolicyName.KNOX_SET_FORBIDDEN_STRINGS to EmptyListFlowFactory(this),
            PolicyName.KNOX_PASSWORD_CHANGE_TIMEOUT to TargetValueProvider(this),
            PolicyName.KNOX_REQUIRED_PASSWORD_PATTERN to EmptyStringStateSupplier(this),
            PolicyName.KNOX_SET_MAXIMUM_CHARACTER_SEQUENCE_LENGTH to IntStateFactory(this),
            PolicyName.KNOX_SET_MAXIMUM_NUMERIC_SEQUENCE_LENGTH to PasswordRestrictionProvider(this),
            PolicyName.KNOX_SET_MAXIMUM_FAILED_PASSWORDS_FOR_DEVICE_DISABLE to KnoxSetMaximumFailedPasswordsForDeviceDisablePolicy(this),
            PolicyName.KNOX_SET_SCREEN_LOCK_PATTERN_VISIBILITY_ENABLED to ExternalStorageFlagProvider(this),
            PolicyName.KNOX_SET_MAXIMUM_CHARACTER_OCCURRENCES to MaxCharacterOccurrencesStateFactory(this),
        )[policyName]?.invoke()
    }

    /**
     * true gives the PasswordPolicy of the Knox container, false the device-wide one from
     * EnterpriseDeviceManager.
     */
    fun getPasswordPolicy(forKnox: Boolean): PasswordPolicy {
        return if (forKnox) {
            // The container is looked up by knoxInfo.legacyContainerId on every call, with no
            // caching.
            val container = EnterpriseKnoxManager.getInstance(context).getKnoxContainerManager(knoxInfo.legacyContainerId)
            container.passwordPolicy
        } else EnterpriseDeviceManager.getInstance(context).passwordPolicy
    }

    /**
     * Delegates to the factory. The default MOST_SUITABLE strategy is what both
     * resolveMostSuitableSettings forms rely on.
     */
    fun resolvePasswordSettingsPolicy(
        forKnox: Boolean,
        strategy: FrameworkApiResolutionStrategy = FrameworkApiResolutionStrategy.MOST_SUITABLE,
    ): PasswordSettingsPolicy {
        return passwordSettingsPolicyFactory.create(strategy, forKnox)
    }

    /** The entries' form of [resolvePasswordSettingsPolicy] with the default strategy. */
    fun resolveMostSuitableSettings(forKnox: Boolean) = resolvePasswordSettingsPolicy(forKnox)

    /**
     * Takes the manager as an explicit argument instead of a bound receiver.
     */
    companion object {
        // shouldInvert is passed straight through as forKnox, and nothing is inverted here.
        fun resolveMostSuitableSettings(policyManager: PasswordPolicyManager, shouldInvert: Boolean) =
            policyManager.resolvePasswordSettingsPolicy(shouldInvert)
    }
}
