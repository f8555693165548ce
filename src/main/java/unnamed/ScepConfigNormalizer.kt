package unnamed

import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.substitution.domain.model.Substitution

class ScepConfigNormalizer(
    entity: ScepServerConfig,
    substitutions: List<Substitution>
) : SubstitutedObject<ScepServerConfig>(entity, substitutions) {

    /**
     * Applies substitute() to the subject name and to every SAN entry. A null san stays null, and
     * all other fields are kept unchanged.
     */
    override fun normalizeConfig(): ScepServerConfig =
        entity.copy(
            subjectName = entity.subjectName.substitute(),
            san = entity.san?.let { san ->
                san.copy(
                    ntPrincipalName = san.ntPrincipalName.map { it.substitute() },
                    rfc822Name = san.rfc822Name.map { it.substitute() },
                    dNSName = san.dNSName.map { it.substitute() },
                    uniformResourceIdentifier = san.uniformResourceIdentifier.map { it.substitute() },
                )
            },
        )
}
