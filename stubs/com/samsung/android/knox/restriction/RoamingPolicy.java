// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// Each roaming setting is kept in memory by name; every call succeeds.
package com.samsung.android.knox.restriction;

import java.util.HashMap;
import java.util.Map;

public class RoamingPolicy {
    private final Map<String, Boolean> states = new HashMap<>();

    private boolean set(String name, boolean value) { states.put(name, value); return true; }

    public boolean setRoamingData(boolean enable) { return set("data", enable); }
    public boolean isRoamingDataEnabled() { Boolean v = states.get("data"); return v == null || v; }
    public boolean setRoamingSync(boolean enable) { return set("sync", enable); }
    public boolean setRoamingPush(boolean enable) { return set("push", enable); }
    public boolean setRoamingVoiceCalls(boolean enable) { return set("voiceCalls", enable); }
}
