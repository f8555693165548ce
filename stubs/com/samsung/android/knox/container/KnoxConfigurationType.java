// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox.container;

import java.util.ArrayList;
import java.util.List;

public class KnoxConfigurationType {
    private final String name;
    private List<String> appInstallationList = new ArrayList<>();

    public KnoxConfigurationType(String name) { this.name = name; }

    public String getName() { return name; }

    public KnoxConfigurationType clone(String name) {
        KnoxConfigurationType copy = new KnoxConfigurationType(name);
        copy.appInstallationList = new ArrayList<>(appInstallationList);
        return copy;
    }

    public List<String> getAppInstallationList() { return appInstallationList; }
    public void setAppInstallationList(List<String> list) { appInstallationList = list; }
}
