package unnamed

import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.policies.domain.model.PolicyName

/**
 * Lookup from policy name to the factory that builds its predicate. createPolicy itself reads none
 * of the three constructor values; only the Ayya camera entry and the stay-awake entry receive
 * this registry, which gives them a way to reach those values.
 */
class CommonRestrictionsPreconditions(val checkIsAyyaHardwareManagerAvailableUseCase: CheckAyyaAvailabilityUseCase, val activePolicyRepository: ActivePolicyRepository, val monitorInfo: MonitorInfo): PasswordPolicyPrecondition {

    /**
     * Returns null when the name has no entry or its factory returns null. Nothing is cached:
     * every call rebuilds the map and runs the factory again.
     */
    override fun createPolicy(policyName: PolicyName): BooleanPredicate? {
        // Each key must appear only once. When keys repeat, mutableMapOf keeps the last pair, so a
        // duplicate policy name would silently replace the earlier factory and raise no error.
        // Most values are singleton objects shared between calls; the last two entries are new
        // instances created on each call with this registry. A PolicyName without an entry here
        // resolves to null. Order carries no meaning, since lookup is by key alone. The map is
        // mutable but is never changed after it is built.
        val reg = mutableMapOf<PolicyName, () -> Any?>(
            PolicyName.ALLOW_PARENT_PROFILE_APP_LINKING        to ParentProfileAppLinkingPolicyFactory,
            PolicyName.DISALLOW_ADD_MANAGED_PROFILE            to OwnerRestrictionProvider.instance,
            PolicyName.DISALLOW_ADD_WIFI_CONFIG                to DisallowAddWifiConfigPolicy,
            PolicyName.DISALLOW_ADJUST_VOLUME                  to DeviceOwnerConfigFactory,
            PolicyName.DISALLOW_AIRPLANE_MODE                  to OwnerAndCorpSupplier,
            PolicyName.DISALLOW_AMBIENT_DISPLAY                to DisallowAmbientDisplayPolicy,
            PolicyName.DISALLOW_APPS_CONTROL                   to OwnerDefaultsFactoryAlt,
            PolicyName.DISALLOW_AUTOFILL                       to OwnerSupplier,
            PolicyName.DISALLOW_BLUETOOTH                      to DisallowBluetoothPolicy,
            PolicyName.DISALLOW_BLUETOOTH_SHARING              to OwnerPolicySpecProvider,
            PolicyName.DISALLOW_CHANGE_WIFI_STATE              to DeviceOwnerConfigApi33,
            PolicyName.DISALLOW_CONFIG_BLUETOOTH               to OwnerProfilesSupplier,
            PolicyName.DISALLOW_CONFIG_BRIGHTNESS              to DisallowConfigBrightnessPolicy,
            PolicyName.DISALLOW_CONFIG_CELL_BROADCASTS         to CellBroadcastsPolicyFactory,
            PolicyName.DISALLOW_CONFIG_CREDENTIALS             to OwnerKnoxPolicyFactoryCertificates,
            PolicyName.DISALLOW_CONFIG_DATE_TIME               to DisallowConfigDateTimePolicy,
            PolicyName.DISALLOW_CONFIG_LOCALE                  to ConfigLocalePolicyFactory,
            PolicyName.DISALLOW_CONFIG_LOCATION                to DisallowConfigLocationPolicy,
            PolicyName.DISALLOW_CONFIG_MOBILE_NETWORKS         to NoDeviceOwnerDefaults,
            PolicyName.DISALLOW_CONFIG_SCREEN_TIMEOUT          to DeviceOwnerConfigProvider,
            PolicyName.DISALLOW_CONFIG_TETHERING               to DeviceOwnerProfileConfig,
            PolicyName.DISALLOW_CONFIG_VPN                     to DisallowConfigVpnPolicy,
            PolicyName.DISALLOW_CONFIG_WIFI                    to DisallowConfigWifiPolicy,
            PolicyName.DISALLOW_CREATE_WINDOWS                 to DeviceOwnerPolicyFactory,
            PolicyName.DISALLOW_CROSS_PROFILE_COPY_PASTE       to DisallowCrossProfileCopyPastePolicy,
            PolicyName.DISALLOW_DATA_ROAMING                   to OwnerProfileConfigFactory,
            PolicyName.DISALLOW_DEBUGGING_FEATURES             to OwnerSettingsDefault,
            PolicyName.DISALLOW_EMBEDDED_MARKETS               to OwnerKnoxPolicyProvider,
            PolicyName.DISALLOW_EMBEDDED_BROWSERS              to DisallowEmbeddedBrowsersPolicy,
            PolicyName.DISALLOW_FACTORY_RESET                  to DisallowFactoryResetPolicy,
            PolicyName.DISALLOW_INSTALL_APPS                   to OwnerBaseFeatureFactory,
            PolicyName.DISALLOW_INSTALL_UNKNOWN_SOURCES        to DisallowInstallUnknownSourcesPolicy,
            PolicyName.DISALLOW_INSTALL_UNKNOWN_SOURCES_GLOBALLY to ProfileOwnerInfoFactory,
            PolicyName.DISALLOW_MODIFY_ACCOUNTS                to OwnerDefaultSpecProvider,
            PolicyName.DISALLOW_MOUNT_PHYSICAL_MEDIA           to DeviceOwnerConfigApi21,
            PolicyName.DISALLOW_NETWORK_RESET                  to DeviceOwnerSupplier,
            PolicyName.DISALLOW_OTA_UPDATES                    to MultiTargetConfigFactory,
            PolicyName.DISALLOW_OUTGOING_BEAM                  to OutgoingBeamPolicyFactory,
            PolicyName.DISALLOW_OUTGOING_CALLS                 to DisallowOutgoingCallsPolicy,
            PolicyName.DISALLOW_PLAY_MARKET                    to MultiOwnerPolicyFactory,
            PolicyName.DISALLOW_PRINTING                       to OwnerPolicyFactoryTwo,
            PolicyName.DISALLOW_REMOVE_MANAGED_PROFILE         to OwnerDefaults26,
            PolicyName.DISALLOW_SAFE_BOOT                      to OwnerAndProfileOwnerInfoFactory,
            PolicyName.DISALLOW_SET_USER_ICON                  to OwnerConfigProvider,
            PolicyName.DISALLOW_SET_WALLPAPER                  to OwnerLifecycleConfigFactory,
            PolicyName.DISALLOW_SHARE_INTO_MANAGED_PROFILE     to DisallowShareIntoManagedProfilePolicy,
            PolicyName.DISALLOW_SHARE_LOCATION                 to DisallowShareLocationPolicy,
            PolicyName.DISALLOW_SHARING_ADMIN_CONFIGURED_WIFI  to OwnerPolicyFactory,
            PolicyName.DISALLOW_SMS                            to DeviceOwnerPolicyProvider,
            PolicyName.DISALLOW_SYSTEM_ERROR_DIALOGS           to DeviceOwnerInfoFactory,
            PolicyName.DISALLOW_UNIFIED_PASSWORD               to OwnerPolicyProvider,
            PolicyName.DISALLOW_UNINSTALL_APPS                 to OwnerProvider,
            PolicyName.DISALLOW_UNMUTE_MICROPHONE              to OwnerAndProfileOwnerRestrictionProvider.instance,
            PolicyName.DISALLOW_USB_FILE_TRANSFER              to OwnerProfilesProvider,
            PolicyName.DISALLOW_WIFI_DIRECT                    to DisallowWifiDirectPolicy,
            PolicyName.DISALLOW_WIFI_TETHERING                 to DeviceOwnerProfilesFactory,
            PolicyName.ENSURE_VERIFY_APPS                      to OwnerDefaultsFactory,
            PolicyName.SET_BACKUP_SERVICE_ENABLED              to DeviceOwnerSpecProvider,
            PolicyName.SET_BLUETOOTH_CONTACT_SHARING_DISABLED  to ProfileOwnerConfig,
            PolicyName.SET_CAMERA_DISABLED                     to AdminRoleLambda,
            PolicyName.SET_CROSS_PROFILE_CALLER_ID_DISABLED    to CrossProfileCallerIdPolicyFactory,
            PolicyName.SET_CROSS_PROFILE_CONTACTS_SEARCH_DISABLED to ProfileOwnerInfoProvider(),
            PolicyName.SET_DEVICE_OWNER_LOCK_SCREEN_INFO       to SetDeviceOwnerLockScreenInfoPolicy,
            PolicyName.SET_END_USER_SESSION_MESSAGE            to AdminPolicyFactory,
            PolicyName.SET_KEYGUARD_DISABLED                   to SetKeyguardDisabledPolicy,
            PolicyName.SET_LOCKDOWN_VPN                        to OwnerDefaults24,
            PolicyName.SET_LONG_SUPPORT_MESSAGE                to AdminProfileDefaultsLambda,
            PolicyName.SET_MINIMUM_WIFI_REQUIRED_SECURITY_LEVEL to DeviceOwnerAndCorporateConfigProvider,
            PolicyName.SET_NETWORK_LOGGING_ENABLED             to AdminLifecycleConfigFactory,
            PolicyName.SET_ORGANIZATION_COLOR                  to SetOrganizationColorPolicy,
            PolicyName.SET_ORGANIZATION_NAME                   to OwnerPolicy24Factory,
            PolicyName.SET_SCREEN_CAPTURE_DISABLED             to SetScreenCaptureDisabledPolicy,
            PolicyName.SET_SECURITY_LOGGING_ENABLED            to AdminConfigFactory,
            PolicyName.SET_SHORT_SUPPORT_MESSAGE               to AdminInfoFactory,
            PolicyName.SET_START_USER_SESSION_MESSAGE          to SetStartUserSessionMessagePolicy,
            PolicyName.SET_STATUS_BAR_DISABLED                 to DeviceOwnerProvider,
            PolicyName.SET_STORAGE_ENCRYPTION                  to AdminRoleProvider,
            PolicyName.SET_VPN_ALWAYS_ON                       to OwnerFlagProvider,
            PolicyName.SET_AYYA_MICRO_AND_CAMERA_DISABLED      to AyyaMicroAndCameraPolicyFactory(this),
            PolicyName.STAY_AWAKE_WHILE_CHARGING               to DeviceOwnerRestrictionsConfig(this),
        )

        // Only the looked-up factory runs; no other factory is invoked. The cast accepts null, but
        // a non-null result that is not a BooleanPredicate throws ClassCastException here instead
        // of returning null.
        return reg.get(policyName)?.let {
            it() as BooleanPredicate?
        }
    }
}
