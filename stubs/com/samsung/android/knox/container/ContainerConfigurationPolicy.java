// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// No Knox licence is ever active (activation always refuses), so each call is refused as the SDK refuses a
// caller without the licence's permission: SecurityException.
package com.samsung.android.knox.container;

import android.content.pm.Signature;

public class ContainerConfigurationPolicy {
    public boolean getEnforceAuthForContainer() { return refused(); }
    public boolean setEnforceAuthForContainer(boolean enforce) { return refused(); }
    public boolean resetContainerPassword() { return refused(); }
    public boolean enableNFC(boolean enable, android.os.Bundle data) { return refused(); }
    public boolean isNFCEnabled() { return refused(); }
    public boolean enableBluetooth(boolean enable, android.os.Bundle data) { return refused(); }
    public boolean enableExternalStorage(boolean enable) { return refused(); }
    public boolean setUseSecureKeypad(boolean enable) { return refused(); }
    public boolean setContactsSharingEnabled(boolean enable) { return refused(); }
    public boolean setHibernationTimeout(long time) { return refused(); }
    public long getHibernationTimeout() { return refused(); }
    public boolean addNetworkSSID(String ssid) { return refused(); }
    public boolean clearNetworkSSID() { return refused(); }
    public java.util.List<String> getNetworkSSID() { return refused(); }
    public boolean enableUsbAccess(boolean enable, android.os.Bundle data) { return refused(); }
    public boolean addPackageToExternalStorageWhiteList(String packageName, Signature[] signatures) { return refused(); }
    public boolean clearPackagesFromExternalStorageWhiteList() { return refused(); }
    public boolean addPackageToExternalStorageSBABlackList(String packageName) { return refused(); }
    public boolean clearPackagesFromExternalStorageSBABlackList() { return refused(); }

    private static <T> T refused() { throw new SecurityException("No active Knox licence: the call is refused"); }
}
