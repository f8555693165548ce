/*
 * Turns a policy name into a policy applicator and gives those applicators access to the device
 * policy manager. createPolicyHandler fills a fresh table from policy name to factory on each
 * call, looks up the requested name, invokes only that factory and casts its result. Factories
 * built with this provider hold a reference to it. The companion helpers each take a provider,
 * fetch the manager and admin component from it, and push one value into a single
 * DevicePolicyManager setter. getAdminManagers adds the parent profile's manager when the monitor
 * reports a connection.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.graphics.Color
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.policies.domain.model.PolicyName

/**
 * Lint's newer-API warning is silenced for the whole class, and no method here tests the SDK level
 * before calling DevicePolicyManager, so a call missing on an older platform fails at runtime
 * unless it is gated before it reaches this class.
 */
@SuppressLint("NewApi")
class ManagedPolicyProvider(
    val context: Context,
    val appStateSupervisorFactory: AppStateSupervisorResolver,
    val setVpnClientUidUseCase: SetVpnClientUidUseCase,
    val setVpnLockdownEnabledUseCase: SetVpnLockdownEnabledUseCase,
    val setAyyaMicrophoneAndCameraStateEnabledUseCase: HardwareEnabler,
    val changeOtaUpdatesEnabledUseCaseImpl: ChangeOtaUpdatesEnabledUseCase,
    val wifiSecurityLevelMapper: WifiSecurityLevelMapper,
    val monitorInfo: MonitorInfo
) : PasswordPolicyPort {

    // Each policy maps to a factory that builds its applicator; unknown policies yield null.
    override fun createPolicyHandler(policyName: PolicyName): PolicyApplicator? {
        // A new map is filled on every call, so each factory built with this provider is
        // constructed again each time, even though only the one for policyName is invoked; the map
        // never leaves the method.
        val map = HashMap<PolicyName, () -> Any?>()
        // Each value is either a singleton object used directly as a factory or a factory instance
        // bound to this provider; HashMap ignores insertion order, and a repeated key would keep
        // only the later put.
        map.put(
            PolicyName.ALLOW_PARENT_PROFILE_APP_LINKING,
            ParentAppLinkingSettingFactory
        )
        map.put(
            PolicyName.DISALLOW_ADD_MANAGED_PROFILE,
            AddManagedProfileRestriction
        )
        map.put(
            PolicyName.DISALLOW_ADD_WIFI_CONFIG,
            AddWifiConfigPolicy
        )
        map.put(
            PolicyName.DISALLOW_ADJUST_VOLUME,
            NoAdjustVolumeSetting
        )
        map.put(
            PolicyName.DISALLOW_AIRPLANE_MODE,
            NoAirplaneModeFactory
        )
        map.put(
            PolicyName.DISALLOW_AMBIENT_DISPLAY,
            AmbientDisplayRestrictionLambda
        )
        map.put(
            PolicyName.DISALLOW_APPS_CONTROL,
            NoControlAppsProvider
        )
        map.put(
            PolicyName.DISALLOW_AUTOFILL,
            AutofillPolicy
        )
        map.put(
            PolicyName.DISALLOW_BLUETOOTH,
            NoBluetoothRestriction
        )
        // First factory given this provider; it is created on every call but only runs when
        // DISALLOW_BLUETOOTH_SHARING is the requested name.
        map.put(
            PolicyName.DISALLOW_BLUETOOTH_SHARING,
            DeviceInfoProvider(this)
        )
        map.put(
            PolicyName.DISALLOW_CHANGE_WIFI_STATE,
            NoChangeWifiStateRestriction
        )
        map.put(
            PolicyName.DISALLOW_CONFIG_BLUETOOTH,
            BluetoothRestrictionLambda
        )
        map.put(
            PolicyName.DISALLOW_CONFIG_BRIGHTNESS,
            BrightnessRestrictionFlag
        )
        map.put(
            PolicyName.DISALLOW_CONFIG_CELL_BROADCASTS,
            NoConfigCellBroadcastsRestriction
        )
        map.put(
            PolicyName.DISALLOW_CONFIG_CREDENTIALS,
            NoConfigCredentialsLambda
        )
        map.put(
            PolicyName.DISALLOW_CONFIG_DATE_TIME,
            NoConfigDateTimeFactory
        )
        map.put(
            PolicyName.DISALLOW_CONFIG_LOCALE,
            NoConfigLocaleFactory
        )
        map.put(
            PolicyName.DISALLOW_CONFIG_LOCATION,
            NoConfigLocationFactory
        )
        map.put(
            PolicyName.DISALLOW_CONFIG_MOBILE_NETWORKS,
            ConfigMobileNetworksPolicy
        )
        map.put(
            PolicyName.DISALLOW_CONFIG_SCREEN_TIMEOUT,
            NoConfigScreenTimeoutFactory
        )
        map.put(
            PolicyName.DISALLOW_CONFIG_TETHERING,
            TetheringRestrictionProvider
        )
        map.put(
            PolicyName.DISALLOW_CONFIG_VPN,
            NoConfigVpnFactory
        )
        map.put(
            PolicyName.DISALLOW_CONFIG_WIFI,
            NoConfigWifiFactory
        )
        map.put(
            PolicyName.DISALLOW_CREATE_WINDOWS,
            NoCreateWindowsRestriction
        )
        map.put(
            PolicyName.DISALLOW_CROSS_PROFILE_COPY_PASTE,
            CrossProfileCopyPasteRestriction
        )
        map.put(
            PolicyName.DISALLOW_DATA_ROAMING,
            DataRoamingPolicyFactory
        )
        map.put(
            PolicyName.DISALLOW_DEBUGGING_FEATURES,
            NoDebuggingRestriction
        )
        map.put(
            PolicyName.DISALLOW_EMBEDDED_MARKETS,
            BooleanStateInitializer(this)
        )
        map.put(
            PolicyName.DISALLOW_EMBEDDED_BROWSERS,
            FalseStateProvider(this)
        )
        // Here and for DISALLOW_UNINSTALL_APPS, the value is an instance held by the type rather
        // than the type itself.
        map.put(
            PolicyName.DISALLOW_FACTORY_RESET,
            NoFactoryResetRestrictionProvider.instance
        )
        map.put(
            PolicyName.DISALLOW_INSTALL_APPS,
            NoInstallAppsFlagProvider
        )
        map.put(
            PolicyName.DISALLOW_INSTALL_UNKNOWN_SOURCES,
            UnknownSourcesPolicy
        )
        map.put(
            PolicyName.DISALLOW_INSTALL_UNKNOWN_SOURCES_GLOBALLY,
            NoUnknownSourcesRestriction
        )
        map.put(
            PolicyName.DISALLOW_MODIFY_ACCOUNTS,
            AccountModificationRestrictionLambda
        )
        map.put(
            PolicyName.DISALLOW_MOUNT_PHYSICAL_MEDIA,
            NoPhysicalMediaProvider
        )
        map.put(
            PolicyName.DISALLOW_NETWORK_RESET,
            NoNetworkResetRestriction
        )
        map.put(
            PolicyName.DISALLOW_OTA_UPDATES,
            OwnerBooleanStateFactory(this)
        )
        map.put(
            PolicyName.DISALLOW_OUTGOING_BEAM,
            NoOutgoingBeamFactory
        )
        map.put(
            PolicyName.DISALLOW_OUTGOING_CALLS,
            NoOutgoingCallsFactory
        )
        map.put(
            PolicyName.DISALLOW_PLAY_MARKET,
            DisabledSettingFactory(this)
        )
        map.put(
            PolicyName.DISALLOW_PRINTING,
            NoPrintingDefaultsKt
        )
        map.put(
            PolicyName.DISALLOW_REMOVE_MANAGED_PROFILE,
            NoRemoveManagedProfileFactory
        )
        map.put(
            PolicyName.DISALLOW_SAFE_BOOT,
            NoSafeBootFactory
        )
        map.put(
            PolicyName.DISALLOW_SET_USER_ICON,
            NoSetUserIconRestriction
        )
        map.put(
            PolicyName.DISALLOW_SET_WALLPAPER,
            SetWallpaperPolicy
        )
        map.put(
            PolicyName.DISALLOW_SHARE_INTO_MANAGED_PROFILE,
            NoSharingPolicyFactory
        )
        map.put(
            PolicyName.DISALLOW_SHARE_LOCATION,
            NoShareLocationRestriction
        )
        map.put(
            PolicyName.DISALLOW_SHARING_ADMIN_CONFIGURED_WIFI,
            NoSharingWifiPolicyProvider
        )
        map.put(
            PolicyName.DISALLOW_SMS,
            NoSmsPolicyFactory
        )
        map.put(
            PolicyName.DISALLOW_SYSTEM_ERROR_DIALOGS,
            NoSystemErrorDialogsPolicy
        )
        map.put(
            PolicyName.DISALLOW_UNIFIED_PASSWORD,
            UnifiedPasswordRestriction
        )
        map.put(
            PolicyName.DISALLOW_UNINSTALL_APPS,
            NoUninstallAppsRestrictionProvider.instance
        )
        map.put(
            PolicyName.DISALLOW_UNMUTE_MICROPHONE,
            NoUnmuteMicrophoneFlagProvider
        )
        map.put(
            PolicyName.DISALLOW_USB_FILE_TRANSFER,
            UsbFileTransferPolicy
        )
        map.put(
            PolicyName.DISALLOW_WIFI_DIRECT,
            NoWifiDirectRestriction
        )
        map.put(
            PolicyName.DISALLOW_WIFI_TETHERING,
            WifiTetheringRestrictionLambda
        )
        map.put(
            PolicyName.ENSURE_VERIFY_APPS,
            EnsureVerifyAppsProvider
        )
        // From here to the end of the table, every entry is a factory constructed with this
        // provider.
        map.put(
            PolicyName.SET_BACKUP_SERVICE_ENABLED,
            BooleanStateSupplier(this)
        )
        map.put(
            PolicyName.SET_BLUETOOTH_CONTACT_SHARING_DISABLED,
            TrueFlagHolder(this)
        )
        map.put(
            PolicyName.SET_CAMERA_DISABLED,
            SettingsStateFactory(this)
        )
        map.put(
            PolicyName.SET_CROSS_PROFILE_CALLER_ID_DISABLED,
            StateHolderFactory(this)
        )
        map.put(
            PolicyName.SET_CROSS_PROFILE_CONTACTS_SEARCH_DISABLED,
            CrossProfileContactsSearchStateFactory(this)
        )
        map.put(
            PolicyName.SET_DEVICE_OWNER_LOCK_SCREEN_INFO,
            StringStateFactory(this)
        )
        map.put(
            PolicyName.SET_END_USER_SESSION_MESSAGE,
            EndUserSessionMessagePolicy(this)
        )
        map.put(
            PolicyName.SET_KEYGUARD_DISABLED,
            PolicyManagerBooleanProvider(this)
        )
        map.put(
            PolicyName.SET_LOCKDOWN_VPN,
            BrowserPolicyPairProvider(this)
        )
        map.put(
            PolicyName.SET_LONG_SUPPORT_MESSAGE,
            ProvideEmptyStringFactory(this)
        )
        map.put(
            PolicyName.SET_MINIMUM_WIFI_REQUIRED_SECURITY_LEVEL,
            OpenStateProvider(this)
        )
        map.put(
            PolicyName.SET_NETWORK_LOGGING_ENABLED,
            ProvisionFlagProvider(this)
        )
        map.put(
            PolicyName.SET_ORGANIZATION_COLOR,
            DefaultColorStateLambda(this)
        )
        map.put(
            PolicyName.SET_ORGANIZATION_NAME,
            OwnerStringStateFactory(this)
        )
        map.put(
            PolicyName.SET_SCREEN_CAPTURE_DISABLED,
            DisabledFlowFactory(this)
        )
        map.put(
            PolicyName.SET_SECURITY_LOGGING_ENABLED,
            StateFlowFactory(this)
        )
        map.put(
            PolicyName.SET_SHORT_SUPPORT_MESSAGE,
            EmptyStringStateFactory(this)
        )
        map.put(
            PolicyName.SET_START_USER_SESSION_MESSAGE,
            SourceLazyProvider(this)
        )
        map.put(
            PolicyName.SET_STATUS_BAR_DISABLED,
            StatusBarDisabledPolicy(this)
        )
        map.put(
            PolicyName.SET_STORAGE_ENCRYPTION,
            DisabledFlagProvider(this)
        )
        map.put(
            PolicyName.SET_VPN_ALWAYS_ON,
            ConfigSourceHolderFactory(this)
        )
        map.put(
            PolicyName.SET_AYYA_MICRO_AND_CAMERA_DISABLED,
            MutableFlagProvider(this)
        )
        map.put(
            PolicyName.STAY_AWAKE_WHILE_CHARGING,
            FalseWrapperProvider(this)
        )
        // A name with no entry gives null, and the safe call then skips invocation, so the method
        // returns null without running any factory.
        val function: (() -> Any?)? = map.get(policyName)
        // The map is typed to return Any?, so the result is cast here; a factory returning null
        // passes through as null, while one returning any other type throws ClassCastException at
        // this point.
        return function?.invoke() as PolicyApplicator?
    }

    // The device's own manager, plus the parent profile's manager when the monitor reports it.
    fun getAdminManagers(): List<DevicePolicyManager> {
        // The device's own manager always sits at index 0, and the list ends up with one or two
        // entries.
        val list = mutableListOf(getDevicePolicyManager())
        // A second manager is added only when the monitor reports a connection; otherwise the list
        // holds just the device's own manager.
        if (monitorInfo.isConnected) {
            // The parent instance comes from a freshly fetched manager for this admin component;
            // the platform rejects this with SecurityException when the admin is not a profile
            // owner.
            val parentProfileInstance = getDevicePolicyManager().getParentProfileInstance(getAdminComponent())
            list.add(parentProfileInstance)
        }
        return list
    }

    /**
     * Resolved from context through AdminReceiver on every call, not cached; each companion helper
     * pairs it with getDevicePolicyManager.
     */
    fun getAdminComponent(): ComponentName {
        return AdminReceiver.getAdminComponent(this.context)
    }

    /**
     * The strategy that prefers Android Enterprise APIs is fixed here rather than chosen by the
     * caller.
     */
    fun getEnterpriseAppState(): AppStateSupervisor {
        return this.appStateSupervisorFactory.resolve(FrameworkApiResolutionStrategy.PREFER_ANDROID_ENTERPRISE)
    }

    /**
     * Looked up anew on each call, so a helper that calls this and getAdminComponent makes two
     * separate lookups through AdminReceiver.
     */
    fun getDevicePolicyManager(): DevicePolicyManager {
        return AdminReceiver.getDevicePolicyManager(this.context)
    }

    /**
     * These helpers take the provider as an explicit argument instead of being instance methods,
     * and they forward their argument unchanged to one setter; exceptions from the platform
     * propagate to the caller.
     */
    companion object {

        /**
         * The flag goes straight to setBackupServiceEnabled, so true turns the backup service on.
         */
        fun applyBackupServiceEnabled(applicators: ManagedPolicyProvider, enabled: Boolean) {
            applicators.getDevicePolicyManager().setBackupServiceEnabled(applicators.getAdminComponent(), enabled)
        }

        /**
         * Despite the parameter name, the value goes to a Disabled setter unchanged, so true turns
         * Bluetooth contact sharing off.
         */
        fun applyBluetoothContactSharingDisabled(
            applicators: ManagedPolicyProvider,
            enabled: Boolean
        ) {
            applicators.getDevicePolicyManager()
                .setBluetoothContactSharingDisabled(applicators.getAdminComponent(), enabled)
        }

        /**
         * As above, true disables cross-profile contacts search; the value is not inverted.
         */
        fun applyCrossProfileContactsSearchDisabled(
            applicators: ManagedPolicyProvider,
            enabled: Boolean
        ) {
            applicators.getDevicePolicyManager()
                .setCrossProfileContactsSearchDisabled(applicators.getAdminComponent(), enabled)
        }

        /**
         * The string is stored as lock screen info exactly as given; no trimming or empty check
         * happens here.
         */
        fun applyDeviceOwnerLockScreenInfo(applicators: ManagedPolicyProvider, info: String) {
            applicators.getDevicePolicyManager()
                .setDeviceOwnerLockScreenInfo(applicators.getAdminComponent(), info)
        }

        /**
         * The message is forwarded verbatim to setEndUserSessionMessage.
         */
        fun applyEndUserSessionMessage(applicators: ManagedPolicyProvider, message: String) {
            applicators.getDevicePolicyManager()
                .setEndUserSessionMessage(applicators.getAdminComponent(), message)
        }

        /**
         * true disables the keyguard and false re-enables it; no inversion takes place.
         */
        fun applyKeyguardDisabled(applicators: ManagedPolicyProvider, enabled: Boolean) {
            applicators.getDevicePolicyManager().setKeyguardDisabled(applicators.getAdminComponent(), enabled)
        }

        /**
         * The long support message passes through unchanged.
         */
        fun applyLongSupportMessage(applicators: ManagedPolicyProvider, message: String) {
            applicators.getDevicePolicyManager().setLongSupportMessage(applicators.getAdminComponent(), message)
        }

        /**
         * This is the only helper that converts its input through an injected mapper before
         * calling the platform.
         */
        fun applyMinimumWifiSecurityLevel(
            applicators: ManagedPolicyProvider,
            value: String
        ) {
            // The mapper turns the policy string into the integer level the platform expects; its
            // behaviour on an unrecognised string is decided by the mapper, not here.
            val mappedValue: Int = applicators.wifiSecurityLevelMapper.map(value)
            // Unlike the other setters in this object, this one takes no admin component, only the
            // level.
            applicators.getDevicePolicyManager()
                .setMinimumRequiredWifiSecurityLevel(mappedValue)
        }

        /**
         * true turns network logging on; the flag is forwarded unchanged.
         */
        fun applyNetworkLoggingEnabled(applicators: ManagedPolicyProvider, enabled: Boolean) {
            applicators.getDevicePolicyManager()
                .setNetworkLoggingEnabled(applicators.getAdminComponent(), enabled)
        }

        /**
         * The colour string is parsed before the manager is touched, so malformed input fails
         * without any platform call.
         */
        fun applyOrganizationColor(
            applicators: ManagedPolicyProvider,
            value: String
        ) {
            // Color.parseColor accepts #RRGGBB, #AARRGGBB or a known colour name and throws
            // IllegalArgumentException otherwise; for example "#FF0000" yields 0xFFFF0000, with
            // opaque alpha added.
            val color: Int = Color.parseColor(value)
            applicators.getDevicePolicyManager()
                .setOrganizationColor(applicators.getAdminComponent(), color)
        }

        /**
         * The organisation name is forwarded as given, with no length or empty check.
         */
        fun applyOrganizationName(applicators: ManagedPolicyProvider, value: String) {
            applicators.getDevicePolicyManager().setOrganizationName(applicators.getAdminComponent(), value)
        }

        /**
         * true turns security logging on; the flag is forwarded unchanged.
         */
        fun applySecurityLoggingEnabled(applicators: ManagedPolicyProvider, enabled: Boolean) {
            applicators.getDevicePolicyManager()
                .setSecurityLoggingEnabled(applicators.getAdminComponent(), enabled)
        }

        /**
         * The short support message is forwarded as given.
         */
        fun applyShortSupportMessage(applicators: ManagedPolicyProvider, message: String) {
            applicators.getDevicePolicyManager().setShortSupportMessage(applicators.getAdminComponent(), message)
        }

        /**
         * The start-of-session message goes through unchanged and is the counterpart of
         * applyEndUserSessionMessage.
         */
        fun applyStartUserSessionMessage(applicators: ManagedPolicyProvider, message: String) {
            applicators.getDevicePolicyManager()
                .setStartUserSessionMessage(applicators.getAdminComponent(), message)
        }

        /**
         * true disables the status bar; the value is passed without inversion.
         */
        fun applyStatusBarDisabled(applicators: ManagedPolicyProvider, enabled: Boolean) {
            applicators.getDevicePolicyManager().setStatusBarDisabled(applicators.getAdminComponent(), enabled)
        }
    }
}
