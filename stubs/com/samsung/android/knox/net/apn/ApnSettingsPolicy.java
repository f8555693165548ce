// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox.net.apn;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApnSettingsPolicy {
    private final Map<Long, ApnSettings> apns = new LinkedHashMap<>();
    private long nextId = 1;

    /** The new APN's id, or -1 when the name or APN is missing. */
    public long createApnSettings(ApnSettings settings) {
        if (settings == null || settings.apn == null || settings.apn.isEmpty()) return -1;
        ApnSettings stored = settings.copy();
        stored.id = nextId++;
        apns.put(stored.id, stored);
        return stored.id;
    }

    public ApnSettings getApnSettings(long id) {
        ApnSettings s = apns.get(id);
        return s == null ? null : s.copy();
    }

    public boolean updateApnSettings(ApnSettings settings) {
        if (settings == null || !apns.containsKey(settings.id)) return false;
        apns.put(settings.id, settings.copy());
        return true;
    }

    public boolean deleteApn(long id) { return apns.remove(id) != null; }
}
