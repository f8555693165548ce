// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox.location;

import java.util.HashMap;
import java.util.Map;

public class LocationPolicy {
    private final Map<String, Boolean> providers = new HashMap<>();
    private boolean gpsOn;

    public boolean startGPS(boolean start) { gpsOn = start; return true; }
    public boolean setGPSStateChangeAllowed(boolean allow) { providers.put("gpsStateChange", allow); return true; }
    public boolean isGPSOn() { return gpsOn; }
    public boolean setLocationProviderState(String provider, boolean enable) { providers.put(provider, enable); return true; }
    public boolean getIndividualLocationProvider(String provider) { Boolean v = providers.get(provider); return v == null || v; }
}
