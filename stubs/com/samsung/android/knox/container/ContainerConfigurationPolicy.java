// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox.container;

import android.content.pm.Signature;

import java.util.LinkedHashSet;
import java.util.Set;

public class ContainerConfigurationPolicy {
    private final Set<String> externalStorageWhiteList = new LinkedHashSet<>();
    private final Set<String> externalStorageSbaBlackList = new LinkedHashSet<>();
    private boolean enforceAuth;
    private boolean nfc = true;
    private boolean usb = true;
    private boolean bluetooth = true;
    private boolean externalStorage = true;
    private boolean secureKeypad;
    private boolean contactsSharing = true;
    private long hibernationTimeout;
    private final Set<String> networkSsids = new LinkedHashSet<>();

    public boolean getEnforceAuthForContainer() { return enforceAuth; }
    public boolean setEnforceAuthForContainer(boolean enforce) { enforceAuth = enforce; return true; }
    public boolean resetContainerPassword() { return true; }
    public boolean enableNFC(boolean enable, android.os.Bundle data) { nfc = enable; return true; }
    public boolean isNFCEnabled() { return nfc; }
    public boolean enableBluetooth(boolean enable, android.os.Bundle data) { bluetooth = enable; return true; }
    public boolean enableExternalStorage(boolean enable) { externalStorage = enable; return true; }
    public boolean setUseSecureKeypad(boolean enable) { secureKeypad = enable; return true; }
    public boolean setContactsSharingEnabled(boolean enable) { contactsSharing = enable; return true; }
    public boolean setHibernationTimeout(long time) { hibernationTimeout = time; return true; }
    public long getHibernationTimeout() { return hibernationTimeout; }
    public boolean addNetworkSSID(String ssid) { return networkSsids.add(ssid) || true; }
    public boolean clearNetworkSSID() { networkSsids.clear(); return true; }
    public java.util.List<String> getNetworkSSID() { return new java.util.ArrayList<>(networkSsids); }
    public boolean enableUsbAccess(boolean enable, android.os.Bundle data) { usb = enable; return true; }
    public boolean addPackageToExternalStorageWhiteList(String packageName, Signature[] signatures) { return externalStorageWhiteList.add(packageName) || true; }
    public boolean clearPackagesFromExternalStorageWhiteList() { externalStorageWhiteList.clear(); return true; }
    public boolean addPackageToExternalStorageSBABlackList(String packageName) { return externalStorageSbaBlackList.add(packageName) || true; }
    public boolean clearPackagesFromExternalStorageSBABlackList() { externalStorageSbaBlackList.clear(); return true; }
}
