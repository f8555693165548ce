/*
 * Installs a certificate carried in an assignable's policies into trusted storage on apply, and
 * uninstalls it on remove. Both paths build the profile from the holder in the same way, so
 * removal uses the alias that install used. Errors during removal are logged and swallowed, while
 * errors during install reach the caller.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.security.model.certificate.Certificate
import ru.nortezo.mcc.security.model.certificate.CertificateStorage
import ru.nortezo.mcc.security.model.certificate.TrustedCertificateProfile

class TrustedCertificateApplicator(
    private val installCaCertificateUseCase: InstallCaCertificateUseCase,
    private val uninstallCaCertificateUseCase: UninstallCaCertificateUseCase
) : Applicator {

    private val certificateStorage: CertificateStorage = CertificateStorage.TRUSTED

    override fun onStart(holder: AssignableHolder) {
        // No-op
    }

    override fun apply(holder: AssignableHolder, prevHolder: AssignableHolder?) {
        Logger.verbose(TAG, "Apply $holder")

        val profile = buildProfile(holder)
        installCaCertificateUseCase.install(profile.alias, profile.certificate, certificateStorage)
    }

    override fun remove(holder: AssignableHolder) {
        Logger.verbose(TAG, "Remove $holder")

        val profile = buildProfile(holder)
        try {
            uninstallCaCertificateUseCase.uninstall(profile.alias, profile.certificate, certificateStorage)
        } catch (t: Throwable) {
            Logger.error(TAG, "Failed to uninstall certificate: $t")
        }
    }

    companion object {

        private const val TAG = "TrustedCertificateApplicator"

        private fun buildProfile(holder: AssignableHolder): TrustedCertificateProfile {
            // The alias comes from the first assignable's aek; for example, aek 42 gives
            // "Certificate_42". first() throws on an empty list, and the cast fails if that
            // assignable is not an AssignableProfile.
            val alias = "Certificate_${(holder.assignables.first() as AssignableProfile).aek}"
            // Requires a policy whose id is "certificate"; first throws NoSuchElementException
            // when there is none.
            val certificate = holder.policies.first { it.id == "certificate" }.value as Certificate
            return TrustedCertificateProfile(alias, certificate)
        }
    }
}
