// Stand-in for com.budiyev:code-scanner (not served): what the scanner does after a decode.
package com.budiyev.android.codescanner;

public enum ScanMode {
    /** Stops the preview after the first decoded code. */
    SINGLE,
    /** Keeps decoding frames. */
    CONTINUOUS,
    /** Keeps the preview without decoding. */
    PREVIEW
}
