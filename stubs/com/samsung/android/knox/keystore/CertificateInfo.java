// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox.keystore;

import java.security.cert.Certificate;

public class CertificateInfo {
    private Certificate certificate;
    private String alias;
    private int keystore;

    public CertificateInfo() {}
    public CertificateInfo(Certificate certificate) { this.certificate = certificate; }

    public Certificate getCertificate() { return certificate; }
    public void setCertificate(Certificate certificate) { this.certificate = certificate; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
    public int getKeystore() { return keystore; }
    public void setKeystore(int keystore) { this.keystore = keystore; }
}
