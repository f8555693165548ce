// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// The manager answers without a licence; its settings calls are refused (see SettingsManager).
package com.samsung.android.knox.custom;

public class CustomDeviceManager {
    private static CustomDeviceManager instance;
    private final SettingsManager settingsManager = new SettingsManager();

    public static synchronized CustomDeviceManager getInstance() {
        if (instance == null) instance = new CustomDeviceManager();
        return instance;
    }

    public SettingsManager getSettingsManager() { return settingsManager; }

    /** The Knox permissions come with an activated licence; the stand-in's licence activation always refuses. */
    public boolean checkEnterprisePermission(String permission) {
        return false;
    }
}
