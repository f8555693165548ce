// Stand-in for com.budiyev:code-scanner (not served): the camera auto-focus modes the agent sets.
package com.budiyev.android.codescanner;

public enum AutoFocusMode {
    SAFE,
    CONTINUOUS
}
