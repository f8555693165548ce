// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// No Knox licence is ever active (activation always refuses), so each call is refused as the SDK refuses a
// caller without the licence's permission: SecurityException.
package com.samsung.android.knox.keystore;

import java.util.List;

public class CertificateProvisioning {
    public static final int KEYSTORE_DEFAULT = 1;
    public static final int KEYSTORE_FOR_WIFI = 2;
    public static final int KEYSTORE_FOR_VPN_AND_APPS = 4;
    public boolean installCertificateToKeystore(String type, byte[] value, String name, String password, int keystore) { return refused(); }
    public List<CertificateInfo> getCertificatesFromKeystore(int keystore) { return refused(); }
    public boolean deleteCertificateFromKeystore(CertificateInfo certificate, int keystore) { return refused(); }
    public boolean allowPackages(List<String> packages) { return refused(); }
    public List<String> getAllowedPackages() { return refused(); }

    private static <T> T refused() { throw new SecurityException("No active Knox licence: the call is refused"); }
}
