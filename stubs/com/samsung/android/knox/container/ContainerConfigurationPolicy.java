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

    public boolean getEnforceAuthForContainer() { return enforceAuth; }
    public boolean enforceAuthForContainer(boolean enforce) { enforceAuth = enforce; return true; }
    public boolean resetContainerPassword() { return true; }
    public boolean enableNFC(boolean enable, android.os.Bundle data) { nfc = enable; return true; }
    public boolean enableUsbAccess(boolean enable, android.os.Bundle data) { usb = enable; return true; }
    public boolean addPackageToExternalStorageWhiteList(String packageName, Signature[] signatures) { return externalStorageWhiteList.add(packageName) || true; }
    public boolean clearPackagesFromExternalStorageWhiteList() { externalStorageWhiteList.clear(); return true; }
    public boolean addPackageToExternalStorageSBABlackList(String packageName) { return externalStorageSbaBlackList.add(packageName) || true; }
    public boolean clearPackagesFromExternalStorageSBABlackList() { externalStorageSbaBlackList.clear(); return true; }
}
