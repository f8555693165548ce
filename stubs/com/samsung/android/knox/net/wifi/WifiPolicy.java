// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// No Knox licence is ever active (activation always refuses), so each call is refused as the SDK refuses a
// caller without the licence's permission: SecurityException.
package com.samsung.android.knox.net.wifi;

import java.util.List;

public class WifiPolicy {
    public boolean setWifiProfile(WifiAdminProfile profile) { return refused(); }
    public WifiAdminProfile getWifiProfile(String ssid) { return refused(); }
    public boolean removeNetworkConfiguration(String ssid) { return refused(); }
    public List<WifiControlInfo> getWifiSsidsFromWhiteLists() { return refused(); }
    public List<WifiControlInfo> getWifiSsidsFromBlackLists() { return refused(); }
    public boolean addWifiSsidsToWhiteList(List<String> ssids) { return refused(); }
    public boolean addWifiSsidsToBlackList(List<String> ssids) { return refused(); }
    public boolean removeWifiSsidsFromWhiteList(List<String> ssids) { return refused(); }
    public boolean removeWifiSsidsFromBlackList(List<String> ssids) { return refused(); }
    public boolean clearWifiSsidsFromList() { return refused(); }
    public boolean isWifiSsidRestrictionActive() { return refused(); }
    public boolean activateWifiSsidRestriction(boolean activate) { return refused(); }
    public boolean setWifiStateChangeAllowed(boolean allow) { return refused(); }
    public boolean isWifiStateChangeAllowed() { return refused(); }
    public boolean setAllowUserPolicyChanges(boolean allow) { return refused(); }
    public boolean getAllowUserPolicyChanges() { return refused(); }
    public boolean setAutomaticConnectionToWifi(boolean enable) { return refused(); }
    public boolean getAutomaticConnectionToWifi() { return refused(); }

    private static <T> T refused() { throw new SecurityException("No active Knox licence: the call is refused"); }
}
