/*
 * Maps a policy name to its Knox predicate. Each call builds a fresh table from policy name to
 * factory, picks the entry for the requested name, invokes that factory and casts the result to
 * BooleanPredicate. Every factory except the one for DISALLOW_UNINSTALL_APPS is built with this
 * provider, while that entry uses the shared KnoxPolicyProvider6 instance as is.
 */
package unnamed

import ru.nortezo.mcc.policies.domain.model.PolicyName

class KnoxPolicyProvider(
    val knoxInfo: KnoxInfo
) : PasswordPolicyPrecondition {
    override fun createPolicy(policyName: PolicyName): BooleanPredicate? {
        // A name that is not in the table yields null without invoking anything. The cast is
        // checked only at run time, so a factory result that is not a BooleanPredicate throws
        // ClassCastException here, while a null result passes through as null. The map and its
        // factories are rebuilt on every call, so nothing is kept between lookups.
        return hashMapOf<PolicyName, () -> Any?>(
            PolicyName.DISALLOW_UNINSTALL_APPS to KnoxPolicyProvider6,
            PolicyName.KNOX_CONTAINER_ALLOW_CHANGE_DATA_SYNC_POLICY_CALENDAR to KnoxServiceFactory(this),
            PolicyName.KNOX_CONTAINER_ALLOW_CHANGE_DATA_SYNC_POLICY_CONTACTS to KnoxMenuItemLambda(this),
            PolicyName.KNOX_CONTAINER_ALLOW_MOVE_APPS_TO_CONTAINER to KnoxSupervisorFactory(this),
            PolicyName.KNOX_CONTAINER_ALLOW_MOVE_FILES_TO_CONTAINER to CreateKnoxItemLambda(this),
            PolicyName.KNOX_CONTAINER_ALLOW_MOVE_FILES_TO_OWNER to KnoxConfigProvider(this),
            PolicyName.KNOX_CONTAINER_ALLOW_SHARE_CLIPBOARD_DATA_TO_OWNER to KnoxSettingsFactory(this),
            PolicyName.KNOX_ALLOW_SHARE_LIST to KnoxDeviceInfoProvider(this),
            PolicyName.KNOX_CONTAINER_ENABLE_BLUETOOTH to KnoxPolicyItemFactory2(this),
            PolicyName.KNOX_CONTAINER_ENABLE_EXTERNAL_STORAGE to KnoxPrivilegeRequirementProvider(this),
            PolicyName.KNOX_CONTAINER_ENABLE_NFC to KnoxContainerStateFactory(this),
            PolicyName.KNOX_CONTAINER_ENABLE_USB_ACCESS to KnoxPolicyItemFactory(this),
            PolicyName.KNOX_CONTAINER_NETWORK_SSID_LIST to KnoxPollerFactory(this),
            PolicyName.KNOX_CONTAINER_PACKAGE_TO_EXTERNAL_STORAGE_BLACK_LIST to KnoxPolicyFactory7(this),
            PolicyName.KNOX_CONTAINER_PACKAGE_TO_EXTERNAL_STORAGE_WHITE_LIST to KnoxSourceLambda(this),
            PolicyName.KNOX_CONTAINER_SET_CONTACTS_SHARING_ENABLED to ContactsSharingPolicyFactory(this),
            PolicyName.KNOX_CONTAINER_SET_ENFORCE_AUTH_FOR_CONTAINER to FrameworkStateLambda(this),
            PolicyName.KNOX_CONTAINER_SET_HIBERNATION_TIMEOUT to KnoxStatusProvider(this),
            PolicyName.SET_SCREEN_CAPTURE_DISABLED to KnoxBootstrapFactory(this),
            PolicyName.KNOX_CONTAINER_SET_USE_SECURE_KEYPAD to KnoxPolicyFactory3(this),
        )[policyName]?.invoke() as BooleanPredicate?
    }
}
