// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox.custom;

public class SettingsManager {
    /** Result code of the Knox custom SDK for a successful call. */
    public static final int SUCCESS = 0;

    private boolean mobileData = true;
    private boolean wifi = true;
    private boolean stayAwake;

    public int setMobileDataState(boolean enable) { mobileData = enable; return SUCCESS; }
    public boolean getMobileDataState() { return mobileData; }
    public int setWifiState(boolean enable, String ssid, String password) { wifi = enable; return SUCCESS; }
    public boolean getWifiState() { return wifi; }
    public int setStayAwakeState(boolean enable) { stayAwake = enable; return SUCCESS; }
    public boolean getStayAwakeState() { return stayAwake; }
}
