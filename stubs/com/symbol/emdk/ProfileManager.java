// Stand-in for the Zebra EMDK (com.symbol.emdk), which is not served: called members only.
package com.symbol.emdk;

public class ProfileManager {
    public enum PROFILE_FLAG { SET, GET, RESET, CHECK_COMPATIBILITY }

    public boolean isPreviousRequestPending() { return false; }

    /** No MX framework on the stand-in device: every profile is refused. */
    public EMDKResults processProfile(String profileName, PROFILE_FLAG flag, String[] extraData) {
        return new EMDKResults(EMDKResults.STATUS_CODE.FEATURE_NOT_SUPPORTED, EMDKResults.EXTENDED_STATUS_CODE.FEATURE_NOT_SUPPORTED,
                "MX is not available on this device", "");
    }
}
