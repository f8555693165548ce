// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// No Knox licence is ever active (activation always refuses), so each call is refused as the SDK refuses a
// caller without the licence's permission: SecurityException.
package com.samsung.android.knox.custom;

public class SettingsManager {
    public int setMobileDataState(boolean enable) { return refused(); }
    public boolean getMobileDataState() { return refused(); }
    public int setWifiState(boolean enable, String ssid, String password) { return refused(); }
    public boolean getWifiState() { return refused(); }
    public int setStayAwakeState(boolean enable) { return refused(); }
    public boolean getStayAwakeState() { return refused(); }

    private static <T> T refused() { throw new SecurityException("No active Knox licence: the call is refused"); }
}
