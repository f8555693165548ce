// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox.deviceinfo;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

public class DeviceInventory {
    private final Context context;

    public DeviceInventory(Context context) { this.context = context; }

    public String getSerialNumber() { return Build.SERIAL; }

    public boolean isDeviceSecure() {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isDeviceSecure();
    }

    /** Bytes free on the first external storage, 0 when none is mounted. */
    public long getAvailableCapacityExternal() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return 0;
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    public long getAvailableCapacityInternal() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }
}
