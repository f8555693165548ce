/*
 * Stores certificates keyed by the parser's PEM body string. Every save and delete goes to the
 * certificate DAO of each database the direct-boot factory currently has, before and after unlock,
 * while lookups read only the one database returned by get(). List inputs are uppercased before
 * they reach the DAO.
 */
package unnamed

import ru.nortezo.mcc.certificate.data.datasource.room.CertificateDb
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser
import ru.nortezo.mcc.security.model.certificate.Certificate

internal class CertificateRepositoryImpl(
    private val certificateDbFactory: DirectBootAwareLazyFactory<CertificateDb>,
    private val certificateParser: CertificateParser,
) : CertificateRepository {

    override fun saveCertificate(certificate: Certificate): String {
        // The PEM body string serves as the key: it is stored with the certificate and returned,
        // so callers pass it back to getCertificate or delete.
        val certificateFingerprint = certificateParser.toPemBody(certificate)

        getDaos().forEach {
            it.onSaved(certificateFingerprint, certificate)
        }

        return certificateFingerprint
    }

    override fun getCertificate(certificateFingerprint: String): Certificate? {
        return certificateDbFactory
            .get()
            .certificateDao
            .getCertificate(certificateFingerprint)
    }

    override fun findInactiveFingerprints(activeCertificates: List<String>): List<String> {
        return certificateDbFactory
            .get()
            .certificateDao
            .findInactiveFingerprints(
                activeCertificates.map {
                    // Each active fingerprint is uppercased before the DAO compares it, so "ab12"
                    // is sent as "AB12".
                    it.uppercase()
                },
            )
    }

    override fun delete(fingerprint: String) {
        getDaos().forEach {
            it.delete(fingerprint)
        }
    }

    override fun delete(fingerprints: List<String>) {
        getDaos().forEach { onDeleteObserver ->
            onDeleteObserver.delete(
                fingerprints.map {
                    it.uppercase()
                },
            )
        }
    }

    override fun deleteAll() {
        getDaos().forEach(CertificateObserver::deleteAll)
    }

    /**
     * Either database may be absent, which gives zero, one or two DAOs. With none, saves and
     * deletes change nothing, yet saveCertificate still returns the key.
     */
    fun getDaos(): List<CertificateObserver> {
        return listOf(
            certificateDbFactory.getBeforeUnlock()?.certificateDao,
            certificateDbFactory.getAfterUnlock()?.certificateDao,
        )
            .filterNotNull()
    }
}
