// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// No Knox licence is ever active (activation always refuses), so each call is refused as the SDK refuses a
// caller without the licence's permission: SecurityException.
package com.samsung.android.knox.nfc;

public class NfcPolicy {
    public boolean startNFC(boolean start) { return refused(); }
    public boolean isNFCStarted() { return refused(); }
    public boolean allowNFCStateChange(boolean allow) { return refused(); }
    public boolean isNFCStateChangeAllowed() { return refused(); }

    private static <T> T refused() { throw new SecurityException("No active Knox licence: the call is refused"); }
}
