/*
 * Installs and removes a client certificate described by an assignable holder's policies. apply
 * takes the certificate straight from a PKCS#12 credentials policy, or requests one over SCEP and
 * records it for the holder's target. It then stores the certificate in app certificate storage
 * under a resolved name. remove uninstalls under that same name and deletes the target's record,
 * so name resolution must give the same result for both.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.security.model.certificate.Certificate
import ru.nortezo.mcc.security.model.certificate.CertificateStorage
import ru.nortezo.mcc.security.model.certificate.Pkcs12Certificate

class ClientCertificateApplicator(
    private val installClientCertificateUseCase: CertificateStoreCallback,
    private val uninstallClientCertificateUseCase: UninstallClientCertificateUseCase,
    private val addCertificateForTargetUseCase: CertificateAssigner,
    private val deleteCertificateForTargetUseCase: DeleteCertificateForTargetUseCase
) : Applicator {

    companion object {
        private val FORBIDDEN_NAME_CHARS = Regex("[!@#$%^&*()+{}\\[\\]:;<>,.?/~`|]")

        private fun resolveCertificateName(holder: AssignableHolder): String {
            // Throws if no policy has id "name" or if its value is not a String.
            val certName = holder.policies.first { it.id == "name" }.value as String
            if (certName.isNotBlank() && !certName.contains(FORBIDDEN_NAME_CHARS)) {
                return certName
            }
            // Fallback for blank names or names with any forbidden character, e.g. "my.cert"
            // contains a dot and so is replaced by the first assignable's aek; the first
            // assignable must be an AssignableProfile.
            return "Certificate_${(holder.assignables.first() as AssignableProfile).aek}"
        }
    }

    override fun onStart(holder: AssignableHolder) {
        // No preparation needed
    }

    override fun apply(
        holder: AssignableHolder,
        oldHolder: AssignableHolder?
    ) {
        Logger.debug("ClientCertificateApplicator", "Apply $holder")
        // runBlocking bridges to the suspending loadCertificate and holds the calling thread until
        // loading and storing finish.
        runBlocking {
            val certificate = loadCertificate(holder)
            installClientCertificateUseCase.storeCertificate(resolveCertificateName(holder), certificate, CertificateStorage.APPS)
        }
    }

    override fun remove(holder: AssignableHolder) {
        Logger.verbose("ClientCertificateApplicator", "Remove $holder")
        // Each step has its own try block, so deleting the target record is still attempted when
        // uninstalling fails, and failures are only logged.
        try {
            uninstallClientCertificateUseCase.uninstall(
                alias = resolveCertificateName(holder),
                certificateStorage = CertificateStorage.APPS,
                container = false
            )
        } catch (th: Throwable) {
            LogUtils.logError("Failed to uninstall certificate: ", th, Logger.Companion, "ClientCertificateApplicator")
        }

        try {
            deleteCertificateForTargetUseCase.deleteForTarget(holder.target)
        } catch (th: Throwable) {
            LogUtils.logError("[remove] Failed to delete certificate, ", th, Logger.Companion, "ClientCertificateApplicator")
        }
    }

    private suspend fun loadCertificate(holder: AssignableHolder): Certificate {
        val credentialsPolicy = holder.policies.first { it.id == "credentials" }
        return when (val value = credentialsPolicy.value as Any) {
            is ScepServerConfig -> {
                // A SCEP config is turned into a certificate that is then stored for the target
                val scepComponent = AppComponentHolder.getLocationComponent() as ScepRequesterProvider
                val useCase = scepComponent.getRetrieveCertificateOverScepUseCase()
                val cert = useCase.execute(value) as Pkcs12Certificate
                // Clears any existing record for the target before the new certificate is
                // assigned.
                deleteCertificateForTargetUseCase.deleteForTarget(holder.target)
                addCertificateForTargetUseCase.assign(holder.target, cert)
                cert
            }
            is Pkcs12Certificate -> value
            else -> throw IllegalArgumentException("Unknown credentials policy: $value")
        }
    }
}
