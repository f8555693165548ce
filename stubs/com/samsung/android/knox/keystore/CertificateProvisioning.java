// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
// The keystores are held in memory; certificates are parsed for real (X.509, or the first certificate of a PKCS#12).
package com.samsung.android.knox.keystore;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class CertificateProvisioning {
    public static final int KEYSTORE_DEFAULT = 1;
    public static final int KEYSTORE_FOR_WIFI = 2;
    public static final int KEYSTORE_FOR_VPN_AND_APPS = 4;

    private final List<CertificateInfo> installed = new ArrayList<>();
    private final List<String> allowedPackages = new ArrayList<>();

    public boolean installCertificateToKeystore(String type, byte[] value, String name, String password, int keystore) {
        Certificate certificate;
        try {
            if ("PKCS12".equalsIgnoreCase(type)) {
                KeyStore store = KeyStore.getInstance("PKCS12");
                store.load(new ByteArrayInputStream(value), password == null ? new char[0] : password.toCharArray());
                Enumeration<String> aliases = store.aliases();
                if (!aliases.hasMoreElements()) return false;
                certificate = store.getCertificate(aliases.nextElement());
            } else {
                certificate = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(value));
            }
        } catch (Exception e) {
            return false;
        }
        if (certificate == null) return false;
        CertificateInfo info = new CertificateInfo(certificate);
        info.setAlias(name);
        info.setKeystore(keystore);
        installed.add(info);
        return true;
    }

    public List<CertificateInfo> getCertificatesFromKeystore(int keystore) {
        List<CertificateInfo> result = new ArrayList<>();
        for (CertificateInfo info : installed) if ((info.getKeystore() & keystore) != 0) result.add(info);
        return result;
    }

    public boolean deleteCertificateFromKeystore(CertificateInfo certificate, int keystore) {
        return installed.removeIf(info -> (info.getKeystore() & keystore) != 0
                && info.getCertificate() != null && info.getCertificate().equals(certificate.getCertificate()));
    }

    /** Packages allowed to use the installed certificates without asking the user. */
    public boolean allowPackages(List<String> packages) {
        allowedPackages.clear();
        if (packages != null) allowedPackages.addAll(packages);
        return true;
    }

    public List<String> getAllowedPackages() { return allowedPackages; }
}
