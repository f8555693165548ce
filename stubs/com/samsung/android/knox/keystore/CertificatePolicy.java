// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox.keystore;

public class CertificatePolicy {
    private boolean userRemoveCertificates = true;

    public boolean allowUserRemoveCertificates(boolean allow) { userRemoveCertificates = allow; return true; }
}
