// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// No Knox licence is ever active (the licence activation always refuses), so enabling or disabling kiosk mode is
// refused: the SDK's result broadcast answers ERROR_PERMISSION_DENIED and kiosk mode stays off; every other kiosk
// call is refused with SecurityException.
package com.samsung.android.knox.kiosk;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public class KioskMode {
    public static final String ACTION_ENABLE_KIOSK_MODE_RESULT = "com.samsung.android.knox.intent.action.ENABLE_KIOSK_MODE_RESULT";
    public static final String ACTION_DISABLE_KIOSK_MODE_RESULT = "com.samsung.android.knox.intent.action.DISABLE_KIOSK_MODE_RESULT";
    public static final String EXTRA_KIOSK_RESULT = "com.samsung.android.knox.intent.extra.KIOSK_RESULT";
    public static final int ERROR_PERMISSION_DENIED = -2;

    private final Context context;

    public KioskMode(Context context) { this.context = context; }

    private void report(String action, int result) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtra(EXTRA_KIOSK_RESULT, result));
    }

    public void enableKioskMode(String kioskPackage) { report(ACTION_ENABLE_KIOSK_MODE_RESULT, ERROR_PERMISSION_DENIED); }

    public void disableKioskMode() { report(ACTION_DISABLE_KIOSK_MODE_RESULT, ERROR_PERMISSION_DENIED); }

    private static <T> T refused() { throw new SecurityException("No active Knox licence: the call is refused"); }

    public boolean isKioskModePrepared() { return refused(); }
    public boolean clearAllNotifications() { return refused(); }
    public boolean wipeRecentTasks() { return refused(); }
    public boolean allowEdgeScreen(int type, boolean allow) { return refused(); }
    public List<Integer> allowHardwareKeys(List<Integer> keys, boolean allow) { return refused(); }
    public boolean allowTaskManager(boolean allow) { return refused(); }
    public boolean allowAirCommandMode(boolean allow) { return refused(); }
    public boolean allowAirViewMode(boolean allow) { return refused(); }
    public boolean allowMultiWindowMode(boolean allow) { return refused(); }
    public boolean hideStatusBar(boolean hide) { return refused(); }
    public boolean hideNavigationBar(boolean hide) { return refused(); }
}
