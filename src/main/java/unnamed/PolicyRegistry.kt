/*
 * Maps ten restriction policy names to a newly built predicate object each and returns null for
 * every other name.
 */
package unnamed

import ru.nortezo.mcc.policies.domain.model.PolicyName

class PolicyRegistry : PasswordPolicyPrecondition {
    override fun createPolicy(policyName: PolicyName): BooleanPredicate? {
        // The cast to BooleanPredicate? applies to the whole when result, so each branch's type is
        // checked only at runtime; the null from else passes the nullable cast.
        return when(policyName) {
            PolicyName.DISALLOW_BLUETOOTH -> SystemPolicyFactory()
            PolicyName.DISALLOW_DEBUGGING_FEATURES -> LazySystemFactory()
            PolicyName.DISALLOW_EMBEDDED_MARKETS -> SystemConfigFactory2()
            PolicyName.DISALLOW_EMBEDDED_BROWSERS -> SystemInfoFactory()
            PolicyName.DISALLOW_INSTALL_APPS -> SystemPolicyProvider()
            PolicyName.DISALLOW_INSTALL_UNKNOWN_SOURCES -> SystemProvider()
            PolicyName.DISALLOW_OTA_UPDATES -> SystemRoleProvider()
            PolicyName.DISALLOW_PLAY_MARKET -> SystemFeatureProvider()
            PolicyName.DISALLOW_UNINSTALL_APPS -> SystemFeatureFactory()
            PolicyName.DISALLOW_USB_FILE_TRANSFER  -> SystemConfigFactory()
            else -> null
        } as BooleanPredicate?
    }
}
