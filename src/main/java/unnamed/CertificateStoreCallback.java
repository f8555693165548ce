/*
 * Callback contract that receives a named certificate together with a CertificateStorage.
 */
package unnamed;

import ru.nortezo.mcc.security.model.certificate.Certificate;
import ru.nortezo.mcc.security.model.certificate.CertificateStorage;

public interface CertificateStoreCallback {
    void storeCertificate(String name, Certificate certificate, CertificateStorage certificateStorage);
}
