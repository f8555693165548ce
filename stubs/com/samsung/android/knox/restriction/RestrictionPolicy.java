// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// Each restriction is kept in memory by name; every call succeeds.
package com.samsung.android.knox.restriction;

import java.util.HashMap;
import java.util.Map;

public class RestrictionPolicy {
    private final Map<String, Boolean> states = new HashMap<>();

    private boolean set(String name, boolean value) { states.put(name, value); return true; }
    private boolean get(String name) { Boolean v = states.get(name); return v == null || v; }

    public boolean allowScreenPinning(boolean value) { return set("allowScreenPinning", value); }
    public boolean setWifiTethering(boolean value) { return set("setWifiTethering", value); }
    public boolean setUsbTethering(boolean value) { return set("setUsbTethering", value); }
    public boolean setUsbMediaPlayerAvailability(boolean value) { return set("setUsbMediaPlayerAvailability", value); }
    public boolean setUsbDebuggingEnabled(boolean value) { return set("setUsbDebuggingEnabled", value); }
    public boolean setScreenCapture(boolean value) { return set("setScreenCapture", value); }
    public boolean setMockLocation(boolean value) { return set("setMockLocation", value); }
    public boolean setMicrophoneState(boolean value) { return set("setMicrophoneState", value); }
    public boolean setLockScreenState(boolean value) { return set("setLockScreenState", value); }
    public boolean setHomeKeyState(boolean value) { return set("setHomeKeyState", value); }
    public boolean setClipboardEnabled(boolean value) { return set("setClipboardEnabled", value); }
    public boolean setCellularData(boolean value) { return set("setCellularData", value); }
    public boolean setCameraState(boolean value) { return set("setCameraState", value); }
    public boolean setBackup(boolean value) { return set("setBackup", value); }
    public boolean setBackgroundData(boolean value) { return set("setBackgroundData", value); }
    public boolean allowWifiDirect(boolean value) { return set("allowWifiDirect", value); }
    public boolean allowWallpaperChange(boolean value) { return set("allowWallpaperChange", value); }
    public boolean allowVpn(boolean value) { return set("allowVpn", value); }
    public boolean allowUserMobileDataLimit(boolean value) { return set("allowUserMobileDataLimit", value); }
    public boolean allowUsbHostStorage(boolean value) { return set("allowUsbHostStorage", value); }
    public boolean allowStopSystemApp(boolean value) { return set("allowStopSystemApp", value); }
    public boolean allowStatusBarExpansion(boolean value) { return set("allowStatusBarExpansion", value); }
    public boolean allowSmartClipMode(boolean value) { return set("allowSmartClipMode", value); }
    public boolean allowShareList(boolean value) { return set("allowShareList", value); }
    public boolean allowSVoice(boolean value) { return set("allowSVoice", value); }
    public boolean allowSDCardWrite(boolean value) { return set("allowSDCardWrite", value); }
    public boolean allowSDCardMove(boolean value) { return set("allowSDCardMove", value); }
    public boolean allowSBeam(boolean value) { return set("allowSBeam", value); }
    public boolean allowPowerSavingMode(boolean value) { return set("allowPowerSavingMode", value); }
    public boolean allowOTAUpgrade(boolean value) { return set("allowOTAUpgrade", value); }
    public boolean allowKillingActivitiesOnLeave(boolean value) { return set("allowKillingActivitiesOnLeave", value); }
    public boolean allowFastEncryption(boolean value) { return set("allowFastEncryption", value); }
    public boolean allowClipboardShare(boolean value) { return set("allowClipboardShare", value); }
    public boolean allowBluetooth(boolean value) { return set("allowBluetooth", value); }
    public boolean allowAudioRecord(boolean value) { return set("allowAudioRecord", value); }
    public boolean allowAndroidBeam(boolean value) { return set("allowAndroidBeam", value); }
    public boolean allowFactoryReset(boolean value) { return set("allowFactoryReset", value); }
    public boolean allowBackgroundProcessLimit(boolean value) { return set("allowBackgroundProcessLimit", value); }
    public boolean allowAirplaneMode(boolean value) { return set("allowAirplaneMode", value); }
    public boolean setAllowNonMarketApps(boolean value) { return set("setAllowNonMarketApps", value); }
    public boolean allowGoogleAccountsAutoSync(boolean value) { return set("allowGoogleAccountsAutoSync", value); }
    public boolean allowVideoRecord(boolean value) { return set("allowVideoRecord", value); }
    public boolean allowSafeMode(boolean value) { return set("allowSafeMode", value); }
    public boolean allowFirmwareRecovery(boolean value) { return set("allowFirmwareRecovery", value); }
    public boolean setHeadphoneState(boolean value) { return set("setHeadphoneState", value); }
    public boolean setSdCardState(boolean value) { return set("setSdCardState", value); }
    public boolean setTethering(boolean value) { return set("setTethering", value); }
    public boolean allowLockScreenView(int view, boolean allow) { return set("allowLockScreenView" + view, allow); }
    public boolean allowSettingsChanges(boolean value) { return set("allowSettingsChanges", value); }
    public boolean allowDeveloperMode(boolean value) { return set("allowDeveloperMode", value); }
    public boolean setBluetoothTethering(boolean value) { return set("setBluetoothTethering", value); }
    public boolean allowWiFi(boolean value) { return set("allowWiFi", value); }
    public boolean allowPowerOff(boolean value) { return set("allowPowerOff", value); }
    public boolean allowGoogleCrashReport(boolean value) { return set("allowGoogleCrashReport", value); }
    public boolean isNonMarketAppAllowed() { return get("setAllowNonMarketApps"); }
    public boolean isCameraEnabled(boolean showMsg) { return get("setCameraState"); }
    public boolean isCellularDataAllowed() { return get("setCellularData"); }
    public boolean isUsbMediaPlayerAvailable(boolean showMsg) { return get("setUsbMediaPlayerAvailability"); }
}
