// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox.net.wifi;

import java.util.List;

public class WifiControlInfo {
    public String adminPackageName;
    public List<String> entries;

    public WifiControlInfo(String adminPackageName, List<String> entries) {
        this.adminPackageName = adminPackageName;
        this.entries = entries;
    }
}
