/*
 * Declares one operation taking an AssignableTarget and a Certificate; what assigning means is
 * left entirely to implementations.
 */
package unnamed;

import ru.nortezo.mcc.assignables.model.entity.AssignableTarget;
import ru.nortezo.mcc.security.model.certificate.Certificate;

public interface CertificateAssigner {
    /**
     * Применяет сертификат к цели.
     */
    void assign(AssignableTarget target, Certificate certificate);

}
