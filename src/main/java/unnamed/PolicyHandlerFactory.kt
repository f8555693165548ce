/*
 * Maps each password and biometric policy name, including the Knox-specific ones, to a factory
 * that yields the PrivilegeRequirement for that policy. It also decides whether a setting may be
 * applied. Each factory except OwnerFeatureFactory is constructed with this instance, which gives
 * it access to monitorInfo and knoxInfo. The companion's isSettingAllowed combines the monitor's
 * pause state with Knox availability, and LocationSettingToggleFunction calls it.
 */
package unnamed

import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.policies.domain.model.PolicyName

class PolicyHandlerFactory(
    internal val monitorInfo: MonitorInfo,
    internal val knoxInfo: KnoxInfo
) : PasswordPolicyPrecondition {

    /**
     * A fresh map is built on every call, so each lookup constructs one factory object per entry.
     * A policy name with no entry yields null instead of an exception.
     */
    override fun createPolicy(policyName: PolicyName): BooleanPredicate? {
        // put replaces any earlier value for the same key, so a name listed twice would keep only
        // its last factory. Each policy name below appears exactly once.
        val factories = hashMapOf<PolicyName, () -> PrivilegeRequirement>().apply {
            put(
                PolicyName.KEYGUARD_DISABLE_TRUST_AGENTS,
                ProfileTypeFactory(this@PolicyHandlerFactory)
            )
            put(
                PolicyName.MAXIMUM_FAILED_PASSWORDS_FOR_WIPE,
                HolderPolicyProvider(this@PolicyHandlerFactory)
            )
            put(
                PolicyName.MAXIMUM_TIME_TO_LOCK,
                SecurityStateConfigProvider(this@PolicyHandlerFactory)
            )
            put(
                PolicyName.PASSWORD_EXPIRATION_TIMEOUT,
                ProfileOwnerSupplier(this@PolicyHandlerFactory)
            )
            put(PolicyName.PASSWORD_HISTORY_LENGTH, PolicyStateLambda(this@PolicyHandlerFactory))
            put(PolicyName.PASSWORD_MINIMUM_LENGTH, PolicyInfoFactory(this@PolicyHandlerFactory))
            put(PolicyName.PASSWORD_MINIMUM_LETTERS, PasswordMinimumLettersRequirement(this@PolicyHandlerFactory))
            put(
                PolicyName.PASSWORD_MINIMUM_LOWER_CASE,
                SharedSettingsFactory(this@PolicyHandlerFactory)
            )
            put(
                PolicyName.PASSWORD_MINIMUM_NON_LETTER,
                OwnerPolicyWithSourceFactory(this@PolicyHandlerFactory)
            )
            put(
                PolicyName.PASSWORD_MINIMUM_NUMERIC,
                DerivedPolicyProvider(this@PolicyHandlerFactory)
            )
            put(PolicyName.PASSWORD_MINIMUM_SYMBOLS, KnoxAppsProvider(this@PolicyHandlerFactory))
            put(
                PolicyName.PASSWORD_MINIMUM_UPPER_CASE,
                CapturedRestrictionSourceProvider(this@PolicyHandlerFactory)
            )
            put(PolicyName.PASSWORD_QUALITY, OwnerInfoProvider(this@PolicyHandlerFactory))
            // OwnerFeatureFactory is not constructed here, so every lookup of
            // PASSWORD_REQUIRED_COMPLEXITY uses the same factory value.
            put(PolicyName.PASSWORD_REQUIRED_COMPLEXITY, OwnerFeatureFactory)
            put(
                PolicyName.SET_BIOMETRIC_FACE_AUTHENTICATION_ENABLED,
                BiometricFaceAuthenticationRequirement(this@PolicyHandlerFactory)
            )
            put(
                PolicyName.SET_BIOMETRIC_FINGERPRINT_AUTHENTICATION_ENABLED,
                OwnerInfoFactory(this@PolicyHandlerFactory)
            )
            put(
                PolicyName.SET_BIOMETRIC_IRIS_AUTHENTICATION_ENABLED,
                PolicyTypeSelector(this@PolicyHandlerFactory)
            )
            put(
                PolicyName.KNOX_EXCLUDE_EXTERNAL_STORAGE_FOR_FAILED_PASSWORDS_WIPE,
                KnoxConfigWithHandlerSupplier(this@PolicyHandlerFactory)
            )
            put(
                PolicyName.KNOX_SET_FORBIDDEN_STRINGS,
                KnoxPolicyInfoWithExtraFactory(this@PolicyHandlerFactory)
            )
            put(
                PolicyName.KNOX_SET_MAXIMUM_CHARACTER_OCCURRENCES,
                KnoxPolicyWithFilterFactory(this@PolicyHandlerFactory)
            )
            put(PolicyName.KNOX_SET_MAXIMUM_CHARACTER_SEQUENCE_LENGTH, ConfigLambda(this@PolicyHandlerFactory))
            put(
                PolicyName.KNOX_SET_MAXIMUM_FAILED_PASSWORDS_FOR_DEVICE_DISABLE,
                KnoxConfigWithSourceProvider(this@PolicyHandlerFactory)
            )
            put(
                PolicyName.KNOX_SET_MAXIMUM_NUMERIC_SEQUENCE_LENGTH,
                KnoxInfoWithLinkFactory(this@PolicyHandlerFactory)
            )
            put(
                PolicyName.KNOX_SET_MINIMUM_CHARACTER_CHANGE_LENGTH,
                KnoxPolicyWithHandlerFactory(this@PolicyHandlerFactory)
            )
            put(PolicyName.KNOX_SET_PASSWORD_LOCK_DELAY, CallbackConfigFactory(this@PolicyHandlerFactory))
            put(
                PolicyName.KNOX_SET_PASSWORD_VISIBILITY_ENABLED,
                KnoxHandlerPolicyProvider(this@PolicyHandlerFactory)
            )
            put(
                PolicyName.KNOX_SET_SCREEN_LOCK_PATTERN_VISIBILITY_ENABLED,
                KnoxDetailedRestrictionProvider(this@PolicyHandlerFactory)
            )
            put(
                PolicyName.KNOX_PASSWORD_CHANGE_TIMEOUT,
                KnoxPolicyFeatureFactory(this@PolicyHandlerFactory)
            )
            // This is the same factory type as for password visibility, but the entry holds its
            // own instance built with this object.
            put(
                PolicyName.KNOX_REQUIRED_PASSWORD_PATTERN,
                KnoxHandlerPolicyProvider(this@PolicyHandlerFactory)
            )
        }
        // Only the matched factory is invoked, so at most one PrivilegeRequirement is built per
        // call.
        return factories[policyName]?.invoke()
    }

    companion object {
        /**
         * The result depends on two inputs, the monitor's pause state and the owner flag. Knox
         * availability is consulted only when the flag is true.
         */
        fun isSettingAllowed(factory: PolicyHandlerFactory, isOwner: Boolean): Boolean {
            // A paused monitor blocks every setting before the owner flag or Knox is looked at.
            if (factory.monitorInfo.isPaused) {
                return false
            }
            // For example, when not paused with isOwner false, this returns true without querying
            // Knox. With isOwner true, it returns whatever isKnoxAvailable reports.
            return !isOwner || factory.knoxInfo.isKnoxAvailable()
        }

        /**
         * Returns a new list of OWNER followed by KNOX, the same for any factory passed in.
         */
        fun supportedDeviceModes(factory: PolicyHandlerFactory): List<ManagementMode> {
            return listOf(ManagementMode.OWNER, ManagementMode.KNOX)
        }
    }
}
