// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// No Knox licence is ever active (activation always refuses), so each call is refused as the SDK refuses a
// caller without the licence's permission: SecurityException.
package com.samsung.android.knox.location;

public class LocationPolicy {
    public boolean startGPS(boolean start) { return refused(); }
    public boolean setGPSStateChangeAllowed(boolean allow) { return refused(); }
    public boolean isGPSOn() { return refused(); }
    public boolean setLocationProviderState(String provider, boolean enable) { return refused(); }
    public boolean getIndividualLocationProvider(String provider) { return refused(); }

    private static <T> T refused() { throw new SecurityException("No active Knox licence: the call is refused"); }
}
