// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox.custom;

public class CustomDeviceManager {
    private static CustomDeviceManager instance;
    private final SettingsManager settingsManager = new SettingsManager();

    public static synchronized CustomDeviceManager getInstance() {
        if (instance == null) instance = new CustomDeviceManager();
        return instance;
    }

    public SettingsManager getSettingsManager() { return settingsManager; }

    /** The stand-in's admin holds every Knox permission. */
    public boolean checkEnterprisePermission(String permission) {
        return permission != null && permission.startsWith("com.samsung.android.knox.permission.");
    }
}
