// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// Profiles and SSID lists are kept in memory, per admin package.
package com.samsung.android.knox.net.wifi;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WifiPolicy {
    private final Context context;
    private final Map<String, WifiAdminProfile> profiles = new LinkedHashMap<>();
    private final Set<String> whiteList = new LinkedHashSet<>();
    private final Set<String> blackList = new LinkedHashSet<>();
    private boolean ssidRestrictionActive;
    private boolean stateChangeAllowed = true;
    private boolean userPolicyChangesAllowed = true;
    private boolean automaticConnection = true;

    public WifiPolicy(Context context) { this.context = context; }

    public boolean setWifiProfile(WifiAdminProfile profile) {
        if (profile == null || profile.ssid == null || profile.ssid.isEmpty()) return false;
        profiles.put(profile.ssid, profile);
        // the device keeps a Knox profile as a configured network
        android.net.wifi.WifiConfiguration config = new android.net.wifi.WifiConfiguration();
        config.SSID = "\"" + profile.ssid + "\"";
        wifi().addNetwork(config);
        return true;
    }

    private android.net.wifi.WifiManager wifi() {
        return (android.net.wifi.WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WifiAdminProfile getWifiProfile(String ssid) { return profiles.get(ssid); }
    public boolean removeNetworkConfiguration(String ssid) {
        if (profiles.remove(ssid) == null) return false;
        for (android.net.wifi.WifiConfiguration config : wifi().getConfiguredNetworks()) {
            if (("\"" + ssid + "\"").equals(config.SSID)) wifi().removeNetwork(config.networkId);
        }
        return true;
    }

    private List<WifiControlInfo> list(Set<String> entries) {
        List<WifiControlInfo> result = new ArrayList<>();
        if (!entries.isEmpty()) result.add(new WifiControlInfo(context.getPackageName(), new ArrayList<>(entries)));
        return result;
    }

    public List<WifiControlInfo> getWifiSsidsFromWhiteLists() { return list(whiteList); }
    public List<WifiControlInfo> getWifiSsidsFromBlackLists() { return list(blackList); }
    public boolean addWifiSsidsToWhiteList(List<String> ssids) { whiteList.addAll(ssids); return true; }
    public boolean addWifiSsidsToBlackList(List<String> ssids) { blackList.addAll(ssids); return true; }
    public boolean removeWifiSsidsFromWhiteList(List<String> ssids) { whiteList.removeAll(ssids); return true; }
    public boolean removeWifiSsidsFromBlackList(List<String> ssids) { blackList.removeAll(ssids); return true; }
    public boolean clearWifiSsidsFromList() { whiteList.clear(); blackList.clear(); return true; }
    public boolean isWifiSsidRestrictionActive() { return ssidRestrictionActive; }
    public boolean activateWifiSsidRestriction(boolean activate) { ssidRestrictionActive = activate; return true; }
    public boolean setWifiStateChangeAllowed(boolean allow) { stateChangeAllowed = allow; return true; }
    public boolean isWifiStateChangeAllowed() { return stateChangeAllowed; }
    public boolean setAllowUserPolicyChanges(boolean allow) { userPolicyChangesAllowed = allow; return true; }
    public boolean getAllowUserPolicyChanges() { return userPolicyChangesAllowed; }
    public boolean setAutomaticConnectionToWifi(boolean enable) { automaticConnection = enable; return true; }
    public boolean getAutomaticConnectionToWifi() { return automaticConnection; }
}
