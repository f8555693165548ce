// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// Kiosk state is kept in memory; enabling or disabling answers with the SDK's result broadcast.
package com.samsung.android.knox.kiosk;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public class KioskMode {
    public static final String ACTION_ENABLE_KIOSK_MODE_RESULT = "com.samsung.android.knox.intent.action.ENABLE_KIOSK_MODE_RESULT";
    public static final String ACTION_DISABLE_KIOSK_MODE_RESULT = "com.samsung.android.knox.intent.action.DISABLE_KIOSK_MODE_RESULT";
    public static final String EXTRA_KIOSK_RESULT = "com.samsung.android.knox.intent.extra.KIOSK_RESULT";
    public static final int ERROR_NONE = 0;
    public static final int ERROR_KIOSK_ALREADY_ENABLED = -1;
    public static final int ERROR_UNKNOWN = -2000;

    private final Context context;
    private boolean enabled;

    public KioskMode(Context context) { this.context = context; }

    private void report(String action, int result) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtra(EXTRA_KIOSK_RESULT, result));
    }

    public void enableKioskMode() { enableKioskMode(context.getPackageName()); }

    public void enableKioskMode(String kioskPackage) {
        int result = enabled ? ERROR_KIOSK_ALREADY_ENABLED : ERROR_NONE;
        enabled = true;
        report(ACTION_ENABLE_KIOSK_MODE_RESULT, result);
    }

    public void disableKioskMode() {
        int result = enabled ? ERROR_NONE : ERROR_UNKNOWN;
        enabled = false;
        report(ACTION_DISABLE_KIOSK_MODE_RESULT, result);
    }

    public boolean isKioskModeEnabled() { return enabled; }
    public boolean isKioskModePrepared() { return true; }
    public boolean clearAllNotifications() { return true; }
    public boolean wipeRecentTasks() { return true; }
    public boolean allowEdgeScreen(int type, boolean allow) { return true; }
    public List<Integer> allowHardwareKeys(List<Integer> keys, boolean allow) { return keys; }
    public boolean allowTaskManager(boolean allow) { return true; }
    public boolean allowAirCommandMode(boolean allow) { return true; }
    public boolean allowAirViewMode(boolean allow) { return true; }
    public boolean allowMultiWindowMode(boolean allow) { return true; }
    public boolean hideStatusBar(boolean hide) { return true; }
    public boolean hideNavigationBar(boolean hide) { return true; }
}
