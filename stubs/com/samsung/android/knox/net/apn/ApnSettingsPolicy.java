// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// No Knox licence is ever active (activation always refuses), so each call is refused as the SDK refuses a
// caller without the licence's permission: SecurityException.
package com.samsung.android.knox.net.apn;

public class ApnSettingsPolicy {
    public long createApnSettings(ApnSettings settings) { return refused(); }
    public ApnSettings getApnSettings(long id) { return refused(); }
    public boolean updateApnSettings(ApnSettings settings) { return refused(); }
    public boolean deleteApn(long id) { return refused(); }

    private static <T> T refused() { throw new SecurityException("No active Knox licence: the call is refused"); }
}
