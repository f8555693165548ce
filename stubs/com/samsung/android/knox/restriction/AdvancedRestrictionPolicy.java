// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox.restriction;

public class AdvancedRestrictionPolicy {
    private boolean firmwareAutoUpdate = true;
    private boolean ccMode;

    public boolean allowFirmwareAutoUpdate(boolean allow) { firmwareAutoUpdate = allow; return true; }
    public boolean setCCMode(boolean enable) { ccMode = enable; return true; }
}
