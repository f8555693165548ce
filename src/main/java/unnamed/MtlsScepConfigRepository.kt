package unnamed

import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.substitution.domain.model.Substitution

/** The SCEP server config of the mTLS certificate, with the assignables' substitutions applied (MtlsScepConfigRepositoryImpl). */
interface MtlsScepConfigRepository {
    suspend fun fetchScepServerConfig(substitutions: List<Substitution>): ScepServerConfig
}
