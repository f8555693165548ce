// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox.restriction;

public class SPDControlPolicy {
    private int autoSecurityPolicyUpdateMode;

    public boolean setAutoSecurityPolicyUpdateMode(int mode) { autoSecurityPolicyUpdateMode = mode; return true; }
}
