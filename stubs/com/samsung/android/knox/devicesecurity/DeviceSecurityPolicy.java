// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox.devicesecurity;

import android.content.ComponentName;

public class DeviceSecurityPolicy {
    private boolean requireDeviceEncryption;
    private boolean requireStorageCardEncryption;
    private boolean internalEncrypted;
    private boolean externalEncrypted;

    public boolean isInternalStorageEncrypted() { return internalEncrypted; }
    public boolean isExternalStorageEncrypted() { return externalEncrypted; }
    public boolean getRequireDeviceEncryption(ComponentName admin) { return requireDeviceEncryption; }
    public void setRequireDeviceEncryption(ComponentName admin, boolean value) { requireDeviceEncryption = value; }
    public boolean getRequireStorageCardEncryption(ComponentName admin) { return requireStorageCardEncryption; }
    public void setRequireStorageCardEncryption(ComponentName admin, boolean value) { requireStorageCardEncryption = value; }

    /** The user's encryption run, started from the settings screen the prompt opens. */
    public void encryptStorage(boolean internal) { if (internal) internalEncrypted = true; else externalEncrypted = true; }
}
