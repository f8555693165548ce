/*
 * Chooses a substitution processor by the runtime type of the object. A ScepServerConfig is
 * wrapped in a ScepConfigNormalizer with the given substitutions. Any other value, null included,
 * raises IllegalArgumentException, and the match is unchecked-cast to SubstitutedObject<T>.
 */
package unnamed

import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.substitution.domain.model.Substitution

class SubstitutionProcessorFactoryImpl : SubstitutionProcessorFactory {

    override fun <T> getSubstProcessor(obj: T, substitutions: List<Substitution>): SubstitutedObject<T> =
        when (obj) {
            is ScepServerConfig -> ScepConfigNormalizer(obj, substitutions)
            else -> throw IllegalArgumentException("Unknown obj type - no subst processor found")
        } as SubstitutedObject<T>
}
