// Stand-in for the Zebra EMDK (com.symbol.emdk), which is not served: called members only.
package com.symbol.emdk;

public class VersionManager {
    public enum VERSION_TYPE { EMDK, MX, BARCODE }

    /** No EMDK on the stand-in device: every version is empty. */
    public String getVersion(VERSION_TYPE type) { return ""; }
}
