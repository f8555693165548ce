package unnamed

import ru.nortezo.mcc.policies.domain.model.PolicyName

/**
 * Every policy name resolves through this single table. Adding a policy here means adding one
 * pair; nothing else in this class needs to change.
 */
class KnoxRestrictionsPreconditions : PasswordPolicyPrecondition {
    // Returns null for policies that have no registered factory
    override fun createPolicy(policyName: PolicyName): BooleanPredicate? {
        // The table is rebuilt on every call, so a lookup costs a full map build. If a key were
        // listed twice, hashMapOf would keep only the later pair and the earlier entry would be
        // silently dropped. So keep each PolicyName to a single line here.
        val registry = hashMapOf<PolicyName, () -> Any?>(
            PolicyName.KNOX_ADD_INCOMING_CALL_EXCEPTION_PATTERN to KnoxDefaultConfigLambda,
            PolicyName.KNOX_ADD_INCOMING_CALL_RESTRICTION to KnoxRestrictionProvider3,
            PolicyName.KNOX_ADD_INCOMING_SMS_EXCEPTION_PATTERN to KnoxPolicyFactoryAlt,
            PolicyName.KNOX_ADD_INCOMING_SMS_RESTRICTION to KnoxRestrictionFactory,
            PolicyName.KNOX_ADD_OUTGOING_CALL_EXCEPTION_PATTERN to KnoxOnlyFallbackConfig,
            PolicyName.KNOX_ADD_OUTGOING_CALL_RESTRICTION to KnoxOnlyConfig,
            PolicyName.KNOX_ADD_OUTGOING_SMS_EXCEPTION_PATTERN to KnoxLifecycleConfigFactory,
            PolicyName.KNOX_ADD_OUTGOING_SMS_RESTRICTION to KnoxFeatureFactory,
            PolicyName.DISALLOW_AIRPLANE_MODE to KnoxDefaultPolicyProvider,
            PolicyName.DISALLOW_CHANGE_WIFI_STATE to KnoxRestrictionDefault,
            PolicyName.DISALLOW_OUTGOING_BEAM to KnoxDefaultProvider3,
            PolicyName.DISALLOW_INSTALL_APPS to KnoxFilterConfigFactory,
            PolicyName.DISALLOW_UNINSTALL_APPS to KnoxSettingsDefault,
            PolicyName.KNOX_ALLOW_AUDIO_RECORD to KnoxPolicyProvider2,
            PolicyName.KNOX_ALLOW_BACKGROUND_PROCESS_LIMIT to KnoxPolicyFactory2,
            PolicyName.DISALLOW_BLUETOOTH to KnoxRestrictionProvider.instance,
            PolicyName.KNOX_ALLOW_CALLER_ID_DISPLAY to KnoxRestrictionProvider2,
            PolicyName.KNOX_ALLOW_CLIPBOARD_SHARE to KnoxDefaultProvider3,
            PolicyName.KNOX_ALLOW_COPY_CONTACT_TO_SIM to KnoxWorkPolicyProvider,
            PolicyName.DISALLOW_DEBUGGING_FEATURES to KnoxSpecProvider,
            PolicyName.DISALLOW_FACTORY_RESET to KnoxStatePolicy,
            PolicyName.KNOX_ALLOW_FAST_ENCRYPTION to KnoxConfigSupplier,
            PolicyName.KNOX_ALLOW_FIRMWARE_AUTO_UPDATE to KnoxDefaultConfigFactory3,
            PolicyName.KNOX_ALLOW_FIRMWARE_RECOVERY to KnoxFeatureFactory2,
            PolicyName.KNOX_ALLOW_GOOGLE_ACCOUNTS_AUTO_SYNC to KnoxPolicyFactory4,
            PolicyName.KNOX_ALLOW_GOOGLE_CRASH_REPORT to KnoxPolicyRequirementProvider,
            PolicyName.DISALLOW_PLAY_MARKET to KnoxPolicyFactory5,
            PolicyName.KNOX_ALLOW_GPS to KnoxPolicyFactory6,
            PolicyName.KNOX_ALLOW_INCOMING_MMS to KnoxPolicyDefaults,
            PolicyName.KNOX_ALLOW_INCOMING_SMS to KnoxRestrictionFactory2,
            PolicyName.KNOX_ALLOW_KILLING_ACTIVITIES_ON_LEAVE to KnoxDefaultConfig,
            PolicyName.KNOX_ALLOW_LOCK_SCREEN_VIEW_SHORTCUTS to KnoxRequirementProvider,
            PolicyName.KNOX_ALLOW_LOCK_SCREEN_VIEW_WIDGETS to KnoxRequirementProvider,
            PolicyName.KNOX_ALLOW_NFC to KnoxRoleStateProvider,
            PolicyName.DISALLOW_OTA_UPDATES to KnoxDefaultConfigFactory,
            PolicyName.KNOX_ALLOW_OUTGOING_MMS to KnoxRequirementProvider,
            PolicyName.KNOX_ALLOW_OUTGOING_SMS to KnoxDefaultConfigFactory2,
            PolicyName.KNOX_ALLOW_POWER_OFF to KnoxSettingsFallback,
            PolicyName.KNOX_ALLOW_POWER_SAVING_MODE to KnoxPolicyProvider3,
            PolicyName.DISALLOW_SAFE_BOOT to KnoxBaseRestrictionProvider.instance,
            PolicyName.KNOX_ALLOW_SBEAM to KnoxDefaultProvider2,
            PolicyName.KNOX_ALLOW_SD_CARD_MOVE to KnoxDefaultProviderTwo,
            PolicyName.KNOX_ALLOW_SD_CARD_WRITE to KnoxAdminPolicyProvider2,
            PolicyName.KNOX_ALLOW_SETTINGS_CHANGES to KnoxConfigFactoryLambda,
            PolicyName.KNOX_ALLOW_SHARE_LIST to KnoxBaseSpecProvider,
            PolicyName.KNOX_ALLOW_SMART_CLIP_MODE to KnoxDefaultPolicy,
            PolicyName.KNOX_ALLOW_STATUS_BAR_EXPANSION to KnoxDefaultConfigSupplier,
            PolicyName.KNOX_ALLOW_STOP_SYSTEM_APP to KnoxEmptyConfigFactory,
            PolicyName.KNOX_ALLOW_SVOICE to KnoxPolicyInfoFactory,
            PolicyName.DISALLOW_MOUNT_PHYSICAL_MEDIA to KnoxRequirementProvider,
            PolicyName.KNOX_ALLOW_USER_MOBILE_DATA_LIMIT to KnoxPolicyFactory22,
            PolicyName.KNOX_ALLOW_VIDEO_RECORD to KnoxPolicyFactoryTwo,
            PolicyName.DISALLOW_CONFIG_VPN to KnoxPolicyDefaultsAlt,
            PolicyName.DISALLOW_SET_WALLPAPER to KnoxInfoFactory2,
            PolicyName.KNOX_ALLOW_WAP_PUSH to KnoxConfigProvider2,
            PolicyName.KNOX_ALLOW_WIFI to KnoxDefaultConfigProvider,
            PolicyName.KNOX_ALLOW_WIFI_DIRECT to KnoxRequirementProvider,
            PolicyName.KNOX_BLOCK_MMS_WITH_STORAGE to KnoxRoleStateProviderAlt,
            PolicyName.KNOX_BLOCK_SMS_WITH_STORAGE to KnoxPolicyFactory,
            PolicyName.KNOX_DISABLE_ANDROID_BROWSER to KnoxPolicyConfigFactory,
            PolicyName.DISALLOW_EMBEDDED_MARKETS to KnoxSettingsBaseline,
            PolicyName.KNOX_ENABLE_LIMIT_NUMBER_OF_CALLS to KnoxDefaultProvider,
            PolicyName.KNOX_ENABLE_LIMIT_NUMBER_OF_SMS to KnoxPolicyProvider4,
            PolicyName.KNOX_SET_ALLOW_NON_MARKET_APPS to KnoxMinimalRestrictionProvider.instance,
            PolicyName.KNOX_SET_AUTO_SECURITY_POLICY_UPDATE_MODE to KnoxSettingProvider,
            PolicyName.KNOX_SET_BACKGROUND_DATA to KnoxDefaultProviderThree,
            PolicyName.SET_BACKUP_SERVICE_ENABLED to KnoxDevicePolicyProvider,
            PolicyName.KNOX_SET_BLUETOOTH_TETHERING to KnoxDefaultInfoFactory,
            PolicyName.SET_CAMERA_DISABLED to KnoxCommonSpecProvider,
            PolicyName.KNOX_SET_CC_MODE to KnoxDefaultStatusSupplier,
            PolicyName.KNOX_SET_CELLULAR_DATA to KnoxPlainConfigFactory,
            PolicyName.KNOX_SET_CLIPBOARD_ENABLED to KnoxPolicyInfoSupplier,
            PolicyName.KNOX_SET_DATA_CALL_LIMIT_ENABLED to KnoxModeFactory,
            PolicyName.KNOX_SET_EMERGENCY_CALL_ONLY to KnoxRequirementProvider,
            PolicyName.KNOX_SET_EXTERNAL_STORAGE_ENCRYPTION to KnoxPolicyFactory32,
            PolicyName.KNOX_SET_HEADPHONE_STATE to KnoxPolicyFactoryThree,
            PolicyName.KNOX_SET_HOME_KEY_STATE to KnoxDefaultsLambda,
            PolicyName.KNOX_SET_INTERNAL_STORAGE_ENCRYPTION to KnoxDefaultInfoFactory2,
            PolicyName.SET_KEYGUARD_DISABLED to KnoxDefaultConfigProvider,
            PolicyName.KNOX_SET_MICROPHONE_STATE to KnoxRequirementProvider,
            PolicyName.KNOX_SET_MOCK_LOCATION to KnoxRoleStateProviderSecond,
            PolicyName.DISALLOW_DATA_ROAMING to KnoxDefaultPolicyFactory,
            PolicyName.KNOX_SET_ROAMING_PUSH to KnoxAdminPolicyProvider2,
            PolicyName.KNOX_SET_ROAMING_SYNC to KnoxAppFilterConfigFactory,
            PolicyName.KNOX_SET_ROAMING_VOICE_CALLS to KnoxSettingsStandard,
            PolicyName.SET_SCREEN_CAPTURE_DISABLED to KnoxStateProvider,
            PolicyName.KNOX_SET_SD_CARD_STATE to KnoxProvider,
            PolicyName.KNOX_SET_TETHERING to KnoxOnlyRestrictionProvider.instance,
            PolicyName.KNOX_SET_USB_DEBUGGING_ENABLED to KnoxRequirementProvider,
            PolicyName.DISALLOW_USB_FILE_TRANSFER to KnoxProfileFactory,
            PolicyName.KNOX_SET_USB_TETHERING to KnoxFallbackInfoFactory,
            PolicyName.DISALLOW_WIFI_TETHERING to KnoxStandardSpecProvider,
            PolicyName.STAY_AWAKE_WHILE_CHARGING to KnoxRequirementProvider
        )
        // Names with and without the KNOX_ prefix share this one table, and any missing key gives
        // null.
        val factory = registry[policyName]
        // The factory runs only after a match is found, and only at lookup time. Each call
        // therefore hands back whatever that factory's invoke produces at that moment, rather than
        // a value fixed when the map was built.
        return factory?.invoke() as BooleanPredicate?
    }
}
