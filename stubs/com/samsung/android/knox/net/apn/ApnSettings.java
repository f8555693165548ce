// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox.net.apn;

public class ApnSettings {
    public long id = -1;
    public String name = "";
    public String apn = "";
    public String proxy = "";
    public int port = -1;
    public String user = "";
    public String password = "";
    public String server = "";
    public String mmsc = "";
    public String mmsProxy = "";
    public String mmsPort = "";
    public String mcc = "";
    public String mnc = "";
    public int authType = -1;
    public String type = "";
    public String protocol = "";
    public String roamingProtocol = "";

    ApnSettings copy() {
        ApnSettings c = new ApnSettings();
        c.id = id; c.name = name; c.apn = apn; c.proxy = proxy; c.port = port; c.user = user; c.password = password;
        c.server = server; c.mmsc = mmsc; c.mmsProxy = mmsProxy; c.mmsPort = mmsPort; c.mcc = mcc; c.mnc = mnc;
        c.authType = authType; c.type = type; c.protocol = protocol; c.roamingProtocol = roamingProtocol;
        return c;
    }
}
