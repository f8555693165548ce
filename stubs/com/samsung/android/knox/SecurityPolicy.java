// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox;

public class SecurityPolicy {
    public static final int WIPE_INTERNAL_MEMORY = 1;
    public static final int WIPE_EXTERNAL_MEMORY = 2;

    private int lastWipeFlags;

    /** The device in memory records the wipe it was asked for. */
    public boolean wipeDevice(int flags) { lastWipeFlags = flags; return true; }

    public int getLastWipeFlags() { return lastWipeFlags; }
}
