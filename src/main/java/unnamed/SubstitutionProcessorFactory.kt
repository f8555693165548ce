package unnamed

import ru.nortezo.mcc.substitution.domain.model.Substitution

/** Gives the substitution processor for an object the server sent (SubstitutionProcessorFactoryImpl). */
interface SubstitutionProcessorFactory {
    fun <T> getSubstProcessor(obj: T, substitutions: List<Substitution>): SubstitutedObject<T>
}
