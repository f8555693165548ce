/*
 * Renews the mTLS certificate when substitutions are saved. If no certificate fingerprint is
 * stored, or the stored one is among the given fingerprints, it fetches a SCEP server config built
 * from the substitutions and passes it to the certificate update. Otherwise the call does nothing.
 */
package unnamed

import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.substitution.domain.model.Substitution

class MaybeRenewMtlsCertificateUseCase(
    val monitorConfigRepository: MonitorConfigRepository,
    val mtlsScepConfigRepository: MtlsScepConfigRepository,
    val updateMtlsCertificateUseCase: MtlsCertificateUpdateUseCase,
    ) : SubstitutionSaver {
    companion object {
        private const val TAG = "MaybeRenewMtlsCertificateUseCaseImpl"
    }

    override suspend fun saveSubstitutions(
        substitutions: List<Substitution>,
        fingerprints: List<String>,
    ) {
        AppLogger.verbose(TAG, "[execute]")
        val fingerprint = monitorConfigRepository.mtlsCertificateFingerprint
        // Example: a stored fingerprint "ab" with fingerprints ["ab", "cd"] renews, but with
        // ["cd"] it does not. An empty list renews only when no fingerprint is stored.
        if (fingerprint == null || fingerprints.contains(fingerprint)) {
            AppLogger.info(TAG, "[execute] mTLS certificate expired or not issued yet")
            val scepServerConfig: ScepServerConfig = mtlsScepConfigRepository.fetchScepServerConfig(substitutions)
            updateMtlsCertificateUseCase.execute(scepServerConfig)
        }
    }

}
