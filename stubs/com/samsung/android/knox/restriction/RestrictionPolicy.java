// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// No Knox licence is ever active (activation always refuses), so each call is refused as the SDK refuses a
// caller without the licence's permission: SecurityException.
package com.samsung.android.knox.restriction;

public class RestrictionPolicy {
    public boolean allowScreenPinning(boolean value) { return refused(); }
    public boolean setWifiTethering(boolean value) { return refused(); }
    public boolean setUsbTethering(boolean value) { return refused(); }
    public boolean setUsbMediaPlayerAvailability(boolean value) { return refused(); }
    public boolean setUsbDebuggingEnabled(boolean value) { return refused(); }
    public boolean setScreenCapture(boolean value) { return refused(); }
    public boolean setMockLocation(boolean value) { return refused(); }
    public boolean setMicrophoneState(boolean value) { return refused(); }
    public boolean setLockScreenState(boolean value) { return refused(); }
    public boolean setHomeKeyState(boolean value) { return refused(); }
    public boolean setClipboardEnabled(boolean value) { return refused(); }
    public boolean setCellularData(boolean value) { return refused(); }
    public boolean setCameraState(boolean value) { return refused(); }
    public boolean setBackup(boolean value) { return refused(); }
    public boolean setBackgroundData(boolean value) { return refused(); }
    public boolean allowWifiDirect(boolean value) { return refused(); }
    public boolean allowWallpaperChange(boolean value) { return refused(); }
    public boolean allowVpn(boolean value) { return refused(); }
    public boolean allowUserMobileDataLimit(boolean value) { return refused(); }
    public boolean allowUsbHostStorage(boolean value) { return refused(); }
    public boolean allowStopSystemApp(boolean value) { return refused(); }
    public boolean allowStatusBarExpansion(boolean value) { return refused(); }
    public boolean allowSmartClipMode(boolean value) { return refused(); }
    public boolean allowShareList(boolean value) { return refused(); }
    public boolean allowSVoice(boolean value) { return refused(); }
    public boolean allowSDCardWrite(boolean value) { return refused(); }
    public boolean allowSDCardMove(boolean value) { return refused(); }
    public boolean allowSBeam(boolean value) { return refused(); }
    public boolean allowPowerSavingMode(boolean value) { return refused(); }
    public boolean allowOTAUpgrade(boolean value) { return refused(); }
    public boolean allowKillingActivitiesOnLeave(boolean value) { return refused(); }
    public boolean allowFastEncryption(boolean value) { return refused(); }
    public boolean allowClipboardShare(boolean value) { return refused(); }
    public boolean allowBluetooth(boolean value) { return refused(); }
    public boolean allowAudioRecord(boolean value) { return refused(); }
    public boolean allowAndroidBeam(boolean value) { return refused(); }
    public boolean allowFactoryReset(boolean value) { return refused(); }
    public boolean allowBackgroundProcessLimit(boolean value) { return refused(); }
    public boolean allowAirplaneMode(boolean value) { return refused(); }
    public boolean setAllowNonMarketApps(boolean value) { return refused(); }
    public boolean allowGoogleAccountsAutoSync(boolean value) { return refused(); }
    public boolean allowVideoRecord(boolean value) { return refused(); }
    public boolean allowSafeMode(boolean value) { return refused(); }
    public boolean allowFirmwareRecovery(boolean value) { return refused(); }
    public boolean setHeadphoneState(boolean value) { return refused(); }
    public boolean setSdCardState(boolean value) { return refused(); }
    public boolean setTethering(boolean value) { return refused(); }
    public boolean allowLockScreenView(int view, boolean allow) { return refused(); }
    public boolean allowSettingsChanges(boolean value) { return refused(); }
    public boolean allowDeveloperMode(boolean value) { return refused(); }
    public boolean setBluetoothTethering(boolean value) { return refused(); }
    public boolean allowWiFi(boolean value) { return refused(); }
    public boolean allowPowerOff(boolean value) { return refused(); }
    public boolean allowGoogleCrashReport(boolean value) { return refused(); }
    public boolean isNonMarketAppAllowed() { return refused(); }
    public boolean isCameraEnabled(boolean showMsg) { return refused(); }
    public boolean isCellularDataAllowed() { return refused(); }
    public boolean isUsbMediaPlayerAvailable(boolean showMsg) { return refused(); }

    private static <T> T refused() { throw new SecurityException("No active Knox licence: the call is refused"); }
}
