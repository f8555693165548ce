// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox.nfc;

public class NfcPolicy {
    private boolean nfcAllowed = true;

    private boolean started = true;

    public boolean startNFC(boolean start) { if (!nfcAllowed) return false; started = start; return true; }
    public boolean isNFCStarted() { return started; }
    public boolean allowNFCStateChange(boolean allow) { nfcAllowed = allow; return true; }
    public boolean isNFCStateChangeAllowed() { return nfcAllowed; }
}
