// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox.net.wifi;

import java.util.List;

public class WifiAdminProfile {
    public String ssid;
    public String security;
    public String psk;
    public String password;
    public String userIdentity;
    public String anonymousIdentity;
    public String caCertificate;
    public String clientCertification;
    public String phase1;
    public String phase2;
    public String proxyHostname;
    public int proxyPort;
    public String proxyPacUrl;
    public List<String> proxyBypassList;
    public int proxyState;

    public WifiAdminProfile() {}

    public WifiAdminProfile(int proxyState) { this.proxyState = proxyState; }
}
