package unnamed

import ru.nortezo.mcc.substitution.domain.model.Substitution

interface SubstitutionSaver {
    suspend fun saveSubstitutions(substitutions: List<Substitution>, expiredCertificates: List<String>)
}
