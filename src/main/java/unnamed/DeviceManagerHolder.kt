/*
 * Resolves policy names to handler objects for a Samsung Knox managed device and gives those
 * handlers a shared route to the Knox managers. createPolicyHandler looks the name up in a table
 * of factory functions, each built around this holder, and invokes only the matching one. The
 * handler it returns can then reach the context, the supervisor resolver, the encryption manager,
 * the settings repository and the Knox managers through this same instance. Two setters write Knox
 * restriction policy directly and do not go through the table.
 */
package unnamed

import android.content.Context
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.EnterpriseKnoxManager
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.policies.domain.model.PolicyName

/**
 * Constructor values are public properties, so any object given this holder can read them.
 * encryptionManager may be null, and readers must allow for that. The class serves both as the
 * password-policy port and as the dependency provider that hands out the Enterprise Device
 * Manager.
 */
class DeviceManagerHolder(
	val context: Context,
	val appStateSupervisorFactory: AppStateSupervisorResolver,
	val encryptionManager: EncryptionManager?,
	val monitorSettingsRepository: MonitorSettingsRepository
) : PasswordPolicyPort, DependencyProvider {

	/**
	 * Returns null when the name has no entry in the table. The chosen factory must yield a
	 * PolicyApplicator or null; any other object makes the cast fail with a ClassCastException.
	 */
	override fun createPolicyHandler(policyName: PolicyName): PolicyApplicator? {
		// The whole map, with one new factory object per entry, is rebuilt on every call. Only the
		// value stored under policyName is invoked, so handlers for other policies are never
		// created. For example, DISALLOW_FACTORY_RESET selects
		// DisallowFactoryResetValueProvider(this), and the result of its invoke becomes the
		// returned handler. Because the table uses mapOf, a key listed twice would keep only its
		// last value.
		return mapOf<PolicyName, () -> Any?>(
			PolicyName.KNOX_ADD_INCOMING_CALL_EXCEPTION_PATTERN to CreateStateLambda(this),
			PolicyName.KNOX_ADD_INCOMING_CALL_RESTRICTION to DeviceManagerProviderLambda(this),
			PolicyName.KNOX_ADD_INCOMING_SMS_EXCEPTION_PATTERN to StateProviderFactory(this),
			PolicyName.KNOX_ADD_INCOMING_SMS_RESTRICTION to InitialStateProvider(this),
			PolicyName.KNOX_ADD_OUTGOING_CALL_EXCEPTION_PATTERN to ProfileListFactory(this),
			PolicyName.KNOX_ADD_OUTGOING_CALL_RESTRICTION to WifiConfigFlowFactory(this),
			PolicyName.KNOX_ADD_OUTGOING_SMS_EXCEPTION_PATTERN to DeviceManagerStateFactory(this),
			PolicyName.KNOX_ADD_OUTGOING_SMS_RESTRICTION to EmptyListStateFactory(this),

			PolicyName.DISALLOW_AIRPLANE_MODE to DisallowAirplaneModeValueProvider(this),
			PolicyName.DISALLOW_CHANGE_WIFI_STATE to BooleanStateLambda(this),
			PolicyName.DISALLOW_OUTGOING_BEAM to ExpiryLambda(this),
			PolicyName.DISALLOW_INSTALL_APPS to FalseStateFactory(this),
			PolicyName.DISALLOW_UNINSTALL_APPS to DisabledStateFactory(this),

			PolicyName.KNOX_ALLOW_AUDIO_RECORD to RootCheckStateProvider(this),
			PolicyName.KNOX_ALLOW_BACKGROUND_PROCESS_LIMIT to DisabledStateSupplier(this),
			PolicyName.DISALLOW_BLUETOOTH to RestrictionStateFalseProvider(this),
			PolicyName.KNOX_ALLOW_CALLER_ID_DISPLAY to WorkProfileStateSupplier(this),
			PolicyName.KNOX_ALLOW_CLIPBOARD_SHARE to AllowClipboardShareValueProvider(this),
			PolicyName.KNOX_ALLOW_COPY_CONTACT_TO_SIM to PermissionStateLambda(this),

			PolicyName.DISALLOW_DEBUGGING_FEATURES to DisabledKnoxFeatureProvider(this),
			PolicyName.DISALLOW_FACTORY_RESET to DisallowFactoryResetValueProvider(this),

			PolicyName.KNOX_ALLOW_FAST_ENCRYPTION to BooleanStateLambdaAlt(this),
			PolicyName.KNOX_ALLOW_FIRMWARE_AUTO_UPDATE to ActiveStateLambda(this),
			PolicyName.KNOX_ALLOW_FIRMWARE_RECOVERY to TrueStateFactory(this),
			PolicyName.KNOX_ALLOW_GOOGLE_ACCOUNTS_AUTO_SYNC to EnabledStateFactory(this),
			PolicyName.KNOX_ALLOW_GOOGLE_CRASH_REPORT to PolicyStateProvider(this),

			PolicyName.DISALLOW_PLAY_MARKET to DisabledStateSupplierAlt(this),
			PolicyName.KNOX_ALLOW_GPS to RestrictionStateTrueProvider(this),
			PolicyName.KNOX_ALLOW_INCOMING_MMS to ScreenLockStateSupplier(this),
			PolicyName.KNOX_ALLOW_INCOMING_SMS to ScreenLockStateLambda(this),

			PolicyName.KNOX_ALLOW_KILLING_ACTIVITIES_ON_LEAVE to ManagedStateFactory(this),
			PolicyName.KNOX_ALLOW_LOCK_SCREEN_VIEW_SHORTCUTS to DisabledKnoxAppFeatureProvider(this),
			PolicyName.KNOX_ALLOW_LOCK_SCREEN_VIEW_WIDGETS to AllowLockScreenWidgetsValueProvider(this),

			PolicyName.KNOX_ALLOW_NFC to WorkTimeStateProvider(this),
			PolicyName.DISALLOW_OTA_UPDATES to FalseStateFlowProvider(this),
			PolicyName.KNOX_ALLOW_OUTGOING_MMS to LocationStateSupplier(this),
			PolicyName.KNOX_ALLOW_OUTGOING_SMS to EnabledStateObserverFactory(this),
			PolicyName.KNOX_ALLOW_POWER_OFF to AllowPowerOffValueProvider(this),

			PolicyName.KNOX_ALLOW_POWER_SAVING_MODE to EnabledStateSupplier(this),
			PolicyName.DISALLOW_SAFE_BOOT to DisallowSafeBootValueProvider(this),
			PolicyName.KNOX_ALLOW_SBEAM to AllowedStateSupplier(this),
			PolicyName.KNOX_ALLOW_SD_CARD_MOVE to ConnectedStateLambda(this),
			PolicyName.KNOX_ALLOW_SD_CARD_WRITE to TrueFlagFactory(this),

			PolicyName.KNOX_ALLOW_SETTINGS_CHANGES to EnabledKnoxFeatureProvider(this),
			PolicyName.KNOX_ALLOW_SHARE_LIST to AllowShareListStateFactory(this),
			PolicyName.KNOX_ALLOW_SMART_CLIP_MODE to SimChangeStateProvider(this),
			PolicyName.KNOX_ALLOW_STATUS_BAR_EXPANSION to TrueStateFlowProvider(this),
			PolicyName.KNOX_ALLOW_STOP_SYSTEM_APP to SimStateSupplier(this),
			PolicyName.KNOX_ALLOW_SVOICE to ManagedAppsEnabledFlagProvider(this),

			PolicyName.DISALLOW_MOUNT_PHYSICAL_MEDIA to DisabledStateSupplierBeta(this),
			PolicyName.KNOX_ALLOW_USER_MOBILE_DATA_LIMIT to ProtectionStateTrueProvider(this),
			PolicyName.KNOX_ALLOW_VIDEO_RECORD to CipherStateSupplier(this),

			PolicyName.DISALLOW_CONFIG_VPN to DisallowConfigVpnValueProvider(this),
			PolicyName.DISALLOW_SET_WALLPAPER to DisabledStateLambda(this),
			PolicyName.KNOX_ALLOW_WAP_PUSH to AllowWapPushStateFactory(this),
			PolicyName.KNOX_ALLOW_WIFI to EnabledKnoxAppFeatureProvider(this),
			PolicyName.KNOX_ALLOW_WIFI_DIRECT to TrueStateFactoryAlt(this),

			PolicyName.KNOX_BLOCK_MMS_WITH_STORAGE to SimStateProvider(this),
			PolicyName.KNOX_BLOCK_SMS_WITH_STORAGE to TrueStateSupplier(this),
			PolicyName.KNOX_DISABLE_ANDROID_BROWSER to ManagedAppsDisabledFlagProvider(this),
			PolicyName.DISALLOW_EMBEDDED_MARKETS to DisableEmbeddedMarketsValueProvider(this),
			PolicyName.KNOX_ENABLE_LIMIT_NUMBER_OF_CALLS to ProvideFlagStateFactory(this),
			PolicyName.KNOX_ENABLE_LIMIT_NUMBER_OF_SMS to DisabledSettingProvider(this),

			PolicyName.KNOX_SET_ALLOW_NON_MARKET_APPS to AppStateFlagProvider(this),
			PolicyName.KNOX_SET_AUTO_SECURITY_POLICY_UPDATE_MODE to ZeroStateSupplier(this),
			PolicyName.KNOX_SET_BACKGROUND_DATA to ServerStateLambda(this),
			PolicyName.SET_BACKUP_SERVICE_ENABLED to TrueFlagSupplier(this),

			PolicyName.KNOX_SET_BLUETOOTH_TETHERING to EnabledKnoxPolicyProvider(this),
			PolicyName.SET_CAMERA_DISABLED to SetCameraDisabledValueProvider(this),
			PolicyName.KNOX_SET_CC_MODE to FalseStateSupplier(this),
			PolicyName.KNOX_SET_CELLULAR_DATA to CertificateFlowFactory(this),
			PolicyName.KNOX_SET_CLIPBOARD_ENABLED to SetClipboardEnabledValueProvider(this),

			PolicyName.KNOX_SET_DATA_CALL_LIMIT_ENABLED to SetDataCallLimitValueProvider(this),
			PolicyName.KNOX_SET_EMERGENCY_CALL_ONLY to ProvideFlagStateFactoryAlt(this),
			PolicyName.KNOX_SET_EXTERNAL_STORAGE_ENCRYPTION to SetExternalStorageEncryptionValueProvider(this),
			PolicyName.KNOX_SET_HEADPHONE_STATE to WifiStateFlagProvider(this),
			PolicyName.KNOX_SET_HOME_KEY_STATE to ActiveStateSupplier(this),

			PolicyName.KNOX_SET_INTERNAL_STORAGE_ENCRYPTION to DisabledConfigLambda(this),
			PolicyName.SET_KEYGUARD_DISABLED to FalseFlagProvider(this),

			PolicyName.KNOX_SET_MICROPHONE_STATE to EnabledLocationSettingFactory(this),
			PolicyName.KNOX_SET_MOCK_LOCATION to EnabledRestrictionProvider(this),
			PolicyName.DISALLOW_DATA_ROAMING to FalseStateCacheFactory(this),
			PolicyName.KNOX_SET_ROAMING_PUSH to PolicyFlowFactory(this),
			PolicyName.KNOX_SET_ROAMING_SYNC to EmbeddedMarketsStateProvider(this),
			PolicyName.KNOX_SET_ROAMING_VOICE_CALLS to PolicyHolderProvider(this),

			PolicyName.SET_SCREEN_CAPTURE_DISABLED to ProvideFlagStateFactoryB(this),
			PolicyName.KNOX_SET_SD_CARD_STATE to TrueFlagProvider(this),
			PolicyName.KNOX_SET_TETHERING to UnknownSourcesFlagProvider(this),
			PolicyName.KNOX_SET_USB_DEBUGGING_ENABLED to EnabledStatusProvider(this),
			PolicyName.DISALLOW_USB_FILE_TRANSFER to FalseFlagSupplier(this),
			PolicyName.KNOX_SET_USB_TETHERING to EnabledWifiPolicyProvider(this),
			PolicyName.DISALLOW_WIFI_TETHERING to DisabledLocationSettingFactory(this),
			PolicyName.DISALLOW_CONFIG_CREDENTIALS to DisabledRestrictionProvider(this),
			PolicyName.STAY_AWAKE_WHILE_CHARGING to FalseStateHolderFactory(this)
		)[policyName]?.invoke() as PolicyApplicator?
	}

	/**
	 * Writes the power-saving allow flag straight to the Knox restriction policy, outside the
	 * handler table.
	 */
	fun setPowerSavingMode(boolean: Boolean) {
		// If restrictionPolicy is null the call is skipped without error, and the caller gets no
		// report of the outcome.
		getEnterpriseDeviceManager()?.restrictionPolicy?.allowPowerSavingMode(boolean);
	}

	// The factory-reset entry's setter (FactoryResetToggle): Knox takes the inverse allow flag.
	fun disallowFactoryReset(disallow: Boolean, temporary: Boolean) {
		// Does nothing when the restriction policy is null. For example, disallow = true sends
		// false to allowFactoryReset.
		getEnterpriseDeviceManager()?.restrictionPolicy?.allowFactoryReset(!disallow)
	}

	/**
	 * Obtains the manager from getInstance with the stored context on each call instead of keeping
	 * a cached copy.
	 */
	override fun getEnterpriseDeviceManager(): EnterpriseDeviceManager = EnterpriseDeviceManager.getInstance(context)

	/**
	 * Does the same lookup as above for the Knox manager; the return type is inferred from
	 * getInstance.
	 */
	fun getEnterpriseKnoxManager() = EnterpriseKnoxManager.getInstance(context)

}
