// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// No Knox licence is ever active (activation always refuses), so each call is refused as the SDK refuses a
// caller without the licence's permission: SecurityException.
package com.samsung.android.knox.devicesecurity;

import android.content.ComponentName;

public class DeviceSecurityPolicy {
    public boolean isInternalStorageEncrypted() { return refused(); }
    public boolean isExternalStorageEncrypted() { return refused(); }
    public boolean getRequireDeviceEncryption(ComponentName admin) { return refused(); }
    public void setRequireDeviceEncryption(ComponentName admin, boolean value) { refused(); }
    public boolean getRequireStorageCardEncryption(ComponentName admin) { return refused(); }
    public void setRequireStorageCardEncryption(ComponentName admin, boolean value) { refused(); }
    public void encryptStorage(boolean internal) { refused(); }

    private static <T> T refused() { throw new SecurityException("No active Knox licence: the call is refused"); }
}
