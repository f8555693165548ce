// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox.application;

import java.util.List;

public class AppControlInfo {
    public String adminPackageName;
    public List<String> entries;

    public AppControlInfo(String adminPackageName, List<String> entries) {
        this.adminPackageName = adminPackageName;
        this.entries = entries;
    }
}
