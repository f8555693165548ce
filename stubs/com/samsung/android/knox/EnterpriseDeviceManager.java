// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox;

import android.content.Context;

public class EnterpriseDeviceManager {

    private static EnterpriseDeviceManager instance;

    public static synchronized EnterpriseDeviceManager getInstance(Context context) {
        if (instance == null) instance = new EnterpriseDeviceManager();
        return instance;
    }
}
